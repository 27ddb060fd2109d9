/*
 * Share step run on an executor: it loads the PQ_320 bitmap of the activity's photo for the app's
 * current cluster and stores it on the activity. It then sends the share target to the activity's
 * handler so that the next step runs there.
 */
package com.tencent.album.business.homeshare.ui;

import android.os.Message;

import com.tencent.album.MainApplication;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.datahelper.PhotoDataManager;

/**
 * 微信分享后台线程
 */
class ShareTaskRunnable implements Runnable {

    final FlashAnimationActivity activity;
    final boolean wechatFriends;

    ShareTaskRunnable(FlashAnimationActivity activity, boolean wechatFriends) {
        this.activity = activity;
        this.wechatFriends = wechatFriends;
    }

    @Override
    public void run() {
        activity.shareBitmap = PhotoDataManager.getInstance().getPhotoBitmap(
                MainApplication.getAppClusterId(), activity.photo, QB_EM_PIC_QUALITY.PQ_320);

        Message msg = activity.uiHandler.obtainMessage();
        msg.obj = wechatFriends;
        activity.uiHandler.sendMessage(msg);
    }
}
