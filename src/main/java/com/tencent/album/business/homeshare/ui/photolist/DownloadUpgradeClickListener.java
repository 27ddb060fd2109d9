/*
 * Opens the package URL from the held CheckUpgradeRsp in a browser through the photo list
 * activity, then dismisses the upgrade dialog. The browser is asked to open first, and the dialog
 * closes afterwards.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

import com.tencent.album.component.model.netmodel.CheckUpgradeRsp;

/**
 * 下载新版本
 */
class DownloadUpgradeClickListener implements View.OnClickListener {
    final PhotoListActivity activity;
    final CheckUpgradeRsp rsp;

    DownloadUpgradeClickListener(PhotoListActivity activity, CheckUpgradeRsp rsp) {
        this.activity = activity;
        this.rsp = rsp;
    }

    @Override
    public void onClick(View v) {
        this.activity.openUrlInBrowser(this.rsp.getPackageUrl());
        this.activity.upgradeDialog.dismiss();
    }
}
