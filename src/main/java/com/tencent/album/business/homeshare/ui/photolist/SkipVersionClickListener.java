/*
 * Stores the latest version from the upgrade response under the key SKIP_VER in the settings
 * preferences, then dismisses the upgrade dialog.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.SharedPreferences;
import android.view.View;

import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.model.netmodel.CheckUpgradeRsp;

/** 更新版本弹框监听. */
class SkipVersionClickListener implements View.OnClickListener {

    final PhotoListActivity activity;
    final CheckUpgradeRsp upgradeInfo;

    SkipVersionClickListener(PhotoListActivity activity, CheckUpgradeRsp upgradeInfo) {
        this.activity = activity;
        this.upgradeInfo = upgradeInfo;
    }

    /**
     * 设置跳过版本.
     */
    @Override
    public void onClick(View v) {
        //指定跳过的版本号
        SharedPreferences settings =
                FileUtils.getSettingsPreferences(activity.getBaseContext());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SKIP_VER", upgradeInfo.getLatestVer());
        // commit writes synchronously and completes before the dialog is dismissed.
        editor.commit();
        //结束对话框
        activity.upgradeDialog.dismiss();
    }
}
