/*
 * When its Timer fires it, this task sets the photo list activity's canTriggerShake to true, on
 * the Timer's thread.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import java.util.TimerTask;

class RefreshTimeoutTask extends TimerTask {

    final PhotoListActivity activity;

    RefreshTimeoutTask(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.canTriggerShake = true;
    }
}
