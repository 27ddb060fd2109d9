/*
 * Shows an album's photos as a timeline list and rebuilds the list whenever PhotoListManager
 * reports a change. onCreate registers the activity as a manager listener, shows a one-time guide
 * and lays out the screen. Then it either posts a rebuild at once, when no "album" extra came in,
 * or loads the album on ExecutorManager through PhotoListLoader. The manager callbacks only post
 * an empty message to the handler. The rebuild itself runs in handleMessage, which reads the
 * manager's topic models, updates the cover and installs a fresh ClusterTimeLineAdapter.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.widget.FullScreenDialog;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.cluster.TopicAlbumDataModel;

import java.util.ArrayList;

public class ClusterPhotoTimeLineActivity extends Activity implements Handler.Callback,
        PhotoListManager.PhotoListListener {
    AlbumData album;
    String userName;
    private RelativeLayout titleLayout;
    private ImageButton uploadButton;
    private TextView clusterNameView;
    private ListView timeLineList;
    private WeakCallbackHandler handler;
    private ClusterTimeLineAdapter adapter;
    private TextView dynamicTextView;
    FullScreenDialog themeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new WeakCallbackHandler(this);
        PhotoListManager.getInstance().addListener(this);
        // This runs before initViews, so the guide dialog is created before the content view is
        // set.
        this.showThemeGuide();
        this.initViews();
        // This must follow initViews, since it writes the title into clusterNameView.
        this.loadAlbum();
    }

    private void initViews() {
        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_photos_time_line);
        this.titleLayout = (RelativeLayout) this.findViewById(R.id.detailviewtitle);
        int coverColor = ClusterThemeColors.getCoverColor();
        this.titleLayout.setBackgroundColor(coverColor);
        this.timeLineList = (ListView) this.findViewById(R.id.listView_timeLine);
        this.clusterNameView = (TextView) this.findViewById(R.id.clusterName);
        this.uploadButton = (ImageButton) this.findViewById(R.id.uploadPhotoButton);
        this.uploadButton.setBackgroundResource(ClusterThemeColors.getButtonDrawableRes());
        this.uploadButton.setOnClickListener(new OpenCameraClickListener(this));
        this.dynamicTextView = (TextView) this.findViewById(R.id.dynamicTextView);
        this.dynamicTextView.setOnClickListener(new FilterClickListener(this));
    }

    private void showThemeGuide() {

        SharedPreferences sp = this.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);

        boolean showGuide = sp.getBoolean("themeGuideFlag", true);
        if (showGuide) {
            themeDialog = new FullScreenDialog(this, R.style.popupDialog);
            themeDialog.setDescText(
                    ("1. 该相册会将宝宝照片智能排序，\n    形成宝宝的成长记录\n\n2. " + "坚持积累，我们会提醒你及家\n    人每日上传宝宝照片"));
            themeDialog.setDismissButton("我知道了", new DismissClickListener(this));
            themeDialog.show();

            // The flag is cleared right after the guide is shown, so the guide appears only once
            // until the "setting" preferences are cleared.
            sp.edit().putBoolean("themeGuideFlag", false).apply();
        }
    }

    private void loadAlbum() {
        Intent intent = this.getIntent();
        this.userName = intent.getStringExtra("userName");
        this.clusterNameView.setText(this.userName);
        this.album = (AlbumData) intent.getSerializableExtra("album");
        if (this.album == null) {
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        } else {
            ExecutorManager.getInstance().submit(new PhotoListLoader(this));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        ArrayList<TopicAlbumDataModel> models = PhotoListManager.getInstance().getTopicModels();
        // 更新相册封面
        if (models != null && models.size() != 0 && models.get(0).getPhotoInfoArrayList().size() != 0) {
            com.tencent.album.business.homeshare.manager.AlbumListManager.getInstance()
                    .updateCover(models.get(0).getPhotoInfoArrayList(), this.album);
        }
        // A new adapter is created for every message, so no adapter state carries over between
        // updates.
        this.adapter = new ClusterTimeLineAdapter(this, models);
        this.timeLineList.setAdapter(this.adapter);
        // The adapter also acts as the list's scroll listener and holds the list view, so both
        // must be rewired whenever the adapter is replaced.
        this.timeLineList.setOnScrollListener(this.adapter);
        this.adapter.setListView(this.timeLineList);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with addListener in onCreate. Without it, the manager keeps calling back into
        // a destroyed activity.
        PhotoListManager.getInstance().removeListener(this);
    }

    @Override
    public void resetFlag(PhotoInfo info) {
        // The PhotoInfo is ignored, and a reset is handled as a full rebuild.
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }

    @Override
    public void updatePhotoList() {
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }
}
