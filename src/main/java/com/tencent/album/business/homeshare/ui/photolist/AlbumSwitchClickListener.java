/*
 * Switches the app to the cluster held by this listener, then opens the local album list. If that
 * cluster is already current, it only opens the list. Otherwise it stores the new id, queues a
 * photo list sync for it and reloads the cluster list, which reports to the activity's
 * mainHandler. Both paths then reset the start push type to 0 and dismiss the shake dialog.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.manager2.ClusterListManager;
import com.tencent.album.business.homeshare.manager2.PhotoListManager;
import com.tencent.album.business.homeshare.task.PhotoListSyncTask;
import com.tencent.album.business.homeshare.ui.upload.photo.LocalAlbumListActivity;

/**
 * 切换相册
 */
class AlbumSwitchClickListener implements View.OnClickListener {
    final PhotoListActivity activity;
    final String clusterId;

    AlbumSwitchClickListener(PhotoListActivity activity, String clusterId) {
        this.activity = activity;
        this.clusterId = clusterId;
    }

    @Override
    public void onClick(View v) {
        if (this.clusterId.equals(MainApplication.getAppClusterId())) {
            Intent inAlbum = new Intent(activity, LocalAlbumListActivity.class);
            activity.startActivity(inAlbum);
        } else {
            // This must come before the sync task, which is built from getAppClusterId and would
            // otherwise sync the old cluster.
            MainApplication.setAppClusterId(this.clusterId);
            // 刷新当前相册的图片
            PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));
            ClusterListManager.getInstance().loadClusterList(activity.mainHandler);
            Intent inAlbum = new Intent(activity, LocalAlbumListActivity.class);
            activity.startActivity(inAlbum);
        }

        MainApplication.setStartPushType(0);
        this.activity.shakeDialog.dismiss();
    }
}
