/*
 * Shows one bucket's images in a grid through ImageGridAdapter and tracks picks in
 * CameraPhotoCache's path map, capped at Max_Photo_Num. The upload button, or an OK result from
 * the preview screen, finishes this screen with RESULT_OK. The return button clears the cache and
 * finishes without a result. onStart re-binds the grid and re-reports the count, so changes made
 * on the preview screen show up.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.component.datahelper.cache.CameraPhotoCache;
import com.tencent.album.component.model.datamodel.ImageItem;

import java.util.List;

/**
 * 选择照片
 *         <p/>
 *         调用方法
 *         Intent ...
 *         intent.putExtra(EXTRA_IMAGE_LIST, (ArrayList<ImageItem>)...);
 *         startActivityForResult(intent, ...);
 */
public class SelectPhotoFromAlbumActivity
    extends BaseActivity
    implements View.OnClickListener {

    public final static String EXTRA_IMAGE_LIST = "imagelist";

    /**
     * Same value as the literal key that PreviewPhotoBeforeUpload reads.
     */
    public static final String IMAGE_POSITION = "position";
    private GridView gridView;

    /**
     * 上传to服务器
     */
    Button uploadButton;

    /**
     * 返回上一级
     */
    private Button returnButton;
    /**
     * Package-private so GridItemClickListener can refresh it.
     */
    ImageGridAdapter gridAdapter;
    private List<ImageItem> imageItems;

    /**
     * Passed to the adapter as its cap, and shown by SelectPhotoHandler in the limit message.
     */
    public static final int Max_Photo_Num = 20;

    /**
     * Created with the activity, so it is bound to the looper of the thread that builds the
     * activity.
     */
    Handler handler = new SelectPhotoHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        // Registered with the application before super.onCreate and removed again in onDestroy.
        MainApplication.getInstance().addActivity(this);
        super.onCreate(bundle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_grid);

        // 接收数据
        Intent intent = getIntent();
        // Unchecked cast: callers must put a serializable List of ImageItem under
        // EXTRA_IMAGE_LIST.
        imageItems = (List<ImageItem>) intent.getSerializableExtra(EXTRA_IMAGE_LIST);

        // Must run after imageItems is read, because the adapter is built from it.
        initViews();
        uploadButton = (Button) findViewById(R.id.uploadtoserver);
        returnButton = (Button) findViewById(R.id.returnbucketlist);
        uploadButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    private void initViews() {
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new ImageGridAdapter(SelectPhotoFromAlbumActivity.this, imageItems,
            handler, Max_Photo_Num);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setSelectionListener(new SelectionChangeListener(SelectPhotoFromAlbumActivity.this));
        gridView.setOnItemClickListener(new GridItemClickListener(SelectPhotoFromAlbumActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uploadtoserver:
                setResult(Activity.RESULT_OK);
                // OK is set first, then switchToAssetLibrary runs, then finish;
                // LocalBucketListOnlyActivity forwards this OK to its own caller.
                CameraPhotoCache.getInstance().switchToAssetLibrary();
                finish();
                break;
            case R.id.returnbucketlist:
                // No result is set, so the caller sees the default RESULT_CANCELED and stays open.
                CameraPhotoCache.getInstance().clear();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate and again on return from preview. It refreshes the checkboxes and
        // sets the upload button for the current count, including its disabled state when nothing
        // is picked.
        gridAdapter.notifyDataSetChanged();
        gridAdapter.selectionListener.onSelectionChanged(gridAdapter.selectedMap.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UploadPhotoRequestCode.PREVIEW.getCodeValue()) {
            if (resultCode == Activity.RESULT_OK) {
                // The preview screen finished with upload, so this screen finishes with OK too.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

}
