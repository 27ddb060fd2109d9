/*
 * Runnable that calls UpgradeDataManager.checkUpgrade and posts the response to the activity's
 * mainHandler. The message has what 25 and carries the response in obj.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.os.Message;

import com.tencent.album.component.datahelper.UpgradeDataManager;
import com.tencent.album.component.model.netmodel.CheckUpgradeRsp;

/** 版本更新检测. */
class UpgradeCheckRunnable implements Runnable {

    final PhotoListActivity activity;

    UpgradeCheckRunnable(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on whichever thread executes this runnable; only the resulting message goes through
        // mainHandler.
        CheckUpgradeRsp checkUpgradeRsp = UpgradeDataManager.getInstance().checkUpgrade();
        Message msg = activity.mainHandler.obtainMessage();
        msg.obj = checkUpgradeRsp;
        msg.what = 25;
        activity.mainHandler.sendMessage(msg);
    }

}
