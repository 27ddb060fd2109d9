/*
 * Activity that shows an album's photos in a grid through PhotoListAdapter, with a select mode
 * whose controls live in the header view. onCreate runs initViews, bindClickListeners and loadData
 * in that order, since the later steps use the views and the handler created first. The list comes
 * from PhotoListManager: the activity registers as its listener, and updatePhotoList and resetFlag
 * only post messages to uiHandler, so all view changes happen in handleMessage. Off-screen work
 * such as LoadPhotosTask and the move after onActivityResult is submitted to ExecutorManager.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager.AlbumListManager;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.business.homeshare.ui.flashtitle.FlashHeaderView;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.widget.ActionSheet;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoListAfterFilter extends Activity implements Handler.Callback, PhotoListManager.PhotoListListener, PhotoListAdapter.SelectionListener {
    private GridView gridView;
    PhotoListAdapter adapter;
    private ImageView moreButton;
    private ImageButton uploadButton;
    private RelativeLayout titleLayout;
    private TextView clusterNameView;
    private TextView dynamicTextView;
    AlbumData album;

    FlashHeaderView flashHeader;
    /**
     * LoadPhotosTask writes this from the executor, and handleMessage reloads it from the manager
     * before each update.
     */
    ArrayList<PhotoInfo> photos;
    private final int defaultColumnCount = 4;
    private String userName;
    private WeakCallbackHandler uiHandler;
    ActionSheet dialog;

    /**
     * An empty message has code 0, matches none of these, and in handleMessage only rereads the
     * photo list.
     */
    private final int msgUpdateList = 1;
    private final int msgResetFlag = 2;
    private final int msgDelete = 3;

    public static final int moveAlbumRequestCode = 4;
    /**
     * True means the next select-all click selects everything; SelectAllToggleListener flips it,
     * and CancelSelectListener sets it back to true.
     */
    boolean allSelected = true;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        initViews();
        bindClickListeners();
        loadData();
    }

    final void exitSelectMode() {
        flashHeader.setVisibility(View.INVISIBLE);

        // setSelectMode(false) also clears the selection.
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts select-mode handlers on the header's three buttons: cancel, select-all toggle and
     * confirm.
     */
    final void bindSelectHeaderListeners() {
        flashHeader.setCancelClickListener(new CancelSelectListener(this));
        flashHeader.setAllSelectClickListener(new SelectAllToggleListener(this));
        flashHeader.setConfirmClickListener(new MakeDynamicAlbumListener(this));
    }

    /**
     * Puts other handlers on the same three header buttons, so whichever bind method ran last
     * decides what they do.
     */
    final void bindNormalHeaderListeners() {
        flashHeader.setCancelClickListener(new BatchDeleteListener(this));
        flashHeader.setAllSelectClickListener(new MovePhotosListener(this));
        flashHeader.setConfirmClickListener(new CancelListener(this));
    }

    private void initViews() {
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pulltorefresh_photo_list);
        gridView = (GridView) findViewById(R.id.gallerydetailgridview);
        titleLayout = (RelativeLayout) findViewById(R.id.detailviewtitle);
        clusterNameView = (TextView) findViewById(R.id.clusterName);
        dynamicTextView = (TextView) findViewById(R.id.dynamicTextView);
        moreButton = (ImageView) findViewById(R.id.moreFunction);
        flashHeader = (FlashHeaderView) findViewById(R.id.flashTitleShare1);
        titleLayout.setBackgroundColor(ClusterThemeColors.getCoverColor());

        SharedPreferences sharedPre = getSharedPreferences("setting", MODE_PRIVATE);
        // The adapter reads the same "column" key to size its cells, so the column count and the
        // cell size stay in step.
        gridView.setNumColumns(sharedPre.getInt("column", defaultColumnCount));
        uiHandler = new WeakCallbackHandler(this);

        uploadButton = (ImageButton) findViewById(R.id.uploadPhotoButton);
        // Registered here and removed in onDestroy.
        PhotoListManager.getInstance().addListener(this);

    }

    final void enterSelectMode() {
        // Entering select mode always starts from an empty selection.
        adapter.setSelectMode(true);
        adapter.notifyDataSetChanged();
        flashHeader.setBackgroundColor(ClusterThemeColors.getCoverColor());
        flashHeader.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        gridView.setOnItemClickListener(new PhotoItemClickListener(this));
        dynamicTextView.setOnClickListener(new EnterSelectModeListener(this));
        moreButton.setOnClickListener(new ShowMenuListener(this));
        uploadButton.setOnClickListener(new OpenCameraListener(this));

    }

    private void loadData() {
        photos = PhotoListManager.getInstance().getPhotos();
        // The manager's list may still be null; the adapter treats that as empty.
        adapter = new PhotoListAdapter(this, photos);
        adapter.setSelectionListener(this);
        gridView.setAdapter(adapter);
        // Binding attaches the adapter as the scroll listener, which drives thumbnail loading.
        adapter.bindGridView(gridView);
        userName = getIntent().getStringExtra("userName");
        if (userName != null) {
            clusterNameView.setText(userName);
        }

        // Upload is allowed unless the caller passes false; only then is the album read and its
        // photos fetched.
        if (getIntent().getBooleanExtra("allowUpload", true)) {
            uploadButton.setVisibility(View.VISIBLE);
            uploadButton.setBackgroundResource(ClusterThemeColors.getButtonDrawableRes());


            album = (AlbumData) getIntent().getSerializableExtra("album");
            if (album != null) {
                ExecutorManager.getInstance().submit(new LoadPhotosTask(this));

            }
        } else {
            uploadButton.setVisibility(View.INVISIBLE);
            // an empty message only reloads the photo list from the manager
            Message msg = uiHandler.obtainMessage();
            uiHandler.sendMessage(msg);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == moveAlbumRequestCode) {
            // exitSelectMode clears the adapter's selection, so it is copied first.
            HashMap<String, PhotoInfo> selected = new HashMap<String, PhotoInfo>(adapter.getSelectedPhotos());
            exitSelectMode();
            if (data != null && resultCode == Activity.RESULT_OK) {
                String albumCode = data.getStringExtra("albumCode");

                Toast.makeText(getApplicationContext(), "albumCode:" + albumCode, Toast.LENGTH_SHORT).show();
                ExecutorManager.getInstance().submit(new MovePhotosTask(selected, albumCode));
            }
        }
    }

    public void autoShare() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // A delete message carries a Boolean result: true removes the album from the list manager
        // and closes the screen, false only shows a toast.
        if (msg.what == msgDelete) {
            boolean ret = (Boolean) msg.obj;
            if (ret) {
                AlbumListManager.getInstance().removeAlbum(album);
                Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "删除失败了", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Every non-delete message rereads the list first, so the empty message from loadData
            // only refreshes this field.
            photos = PhotoListManager.getInstance().getPhotos();
            if (msg.what == msgUpdateList) {
                if (photos != null) {
                    // The cover is updated only when there is at least one photo.
                    if (photos.size() != 0)
                        AlbumListManager.getInstance().updateCover(photos, album);
                }

                adapter.setPhotos(photos);
                // Through the adapter's override this also flags a thumbnail reload for the next
                // scroll callback.
                adapter.notifyDataSetChanged();
            } else if (msg.what == msgResetFlag) {
                hidePhotoView(msg);
            }
        }
        // Returning true marks every message as handled.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhotoListManager.getInstance().removeListener(this);
    }

    /**
     * The lookup key matches the tag getView puts on the badge, so it is the badge that gets
     * hidden; nothing happens if that cell is not on screen.
     */
    private void hidePhotoView(Message msg) {
        PhotoInfo photo = (PhotoInfo) msg.obj;
        View view = null;
        if (photo.getLocalPath() != null)
            view = gridView.findViewWithTag(photo.getLocalPath());
        else
            view = gridView.findViewWithTag(photo.getPhotoId());
        if (view != null)
            view.setVisibility(View.GONE);
    }

    @Override
    public void resetFlag(PhotoInfo photo) {

        // Posting through uiHandler defers the view change to handleMessage instead of running it
        // in the caller.
        Message msg = uiHandler.obtainMessage();
        msg.what = msgResetFlag;
        msg.obj = photo;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void updatePhotoList() {
        // Same path as resetFlag; the list itself is reread in handleMessage.
        Message msg = uiHandler.obtainMessage();
        msg.what = msgUpdateList;
        uiHandler.sendMessage(msg);
    }
}
