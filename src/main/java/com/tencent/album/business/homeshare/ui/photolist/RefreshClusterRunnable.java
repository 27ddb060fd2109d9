package com.tencent.album.business.homeshare.ui.photolist;

import com.tencent.album.MainApplication;

/**
 * 刷新当前相册
 */
class RefreshClusterRunnable implements Runnable {

    final PhotoListActivity activity;

    RefreshClusterRunnable(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads whichever cluster id is current when this runs, not when it was created.
     */
    @Override
    public void run() {
        this.activity.clusterDataLoader.onShakeResult(MainApplication.getAppClusterId());
    }
}
