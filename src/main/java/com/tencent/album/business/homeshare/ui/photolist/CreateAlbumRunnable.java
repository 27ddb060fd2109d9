/*
 * Creates an album on a background thread from the activity's trimmed name field, the current
 * cluster id and its isTheme flag, then posts one message to the activity's handler. The message's
 * obj holds the new AlbumData, or stays null when createAlbum returns null.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.os.Message;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.cluster.AlbumData;

/**
 * Class 创建相册线程处理
 */
class CreateAlbumRunnable implements Runnable {
    final CreateAlbumActivity activity;

    CreateAlbumRunnable(CreateAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlbumData resp = ClusterDataManager.getInstance().createAlbum(activity.nameEditText.getText().toString().trim(),
                MainApplication.getAppClusterId(), activity.isTheme);
        Message msg = activity.handler.obtainMessage();
        if (resp != null) {
            msg.obj = resp;
        }
        activity.handler.sendMessage(msg);
    }
}
