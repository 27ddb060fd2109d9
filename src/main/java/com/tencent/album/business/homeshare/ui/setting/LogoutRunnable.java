/*
 * Runs the login data manager's logout; SettingActivity starts it on a new thread so this work
 * stays off the UI thread.
 */
package com.tencent.album.business.homeshare.ui.setting;

import com.tencent.album.component.datahelper.LoginDataManager;

class LogoutRunnable implements Runnable {
    final SettingActivity settingActivity;

    LogoutRunnable(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void run() {
        LoginDataManager.getInstance().logout();
    }
}
