package com.tencent.album.business.homeshare.ui.photolist;

import com.tencent.album.MainApplication;

/**
 * 请当前家庭的家人上传照片
 */
class NotifyUploadRunnable implements Runnable {

    final PhotoListActivity activity;

    NotifyUploadRunnable(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * Uses whichever cluster id is current when this runs, not when it was created.
     */
    @Override
    public void run() {
        this.activity.shakePresenter.onShakeResult(MainApplication.getAppClusterId());
    }
}
