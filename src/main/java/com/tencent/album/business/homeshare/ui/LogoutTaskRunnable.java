/*
 * Calls LoginDataManager's logout; LogoutClickListener starts it on a new thread so that the tap
 * handler does not wait for it.
 */
package com.tencent.album.business.homeshare.ui;

import com.tencent.album.component.datahelper.LoginDataManager;

/**
 * 退出的时候在后台处理登出
 *
 */
class LogoutTaskRunnable implements Runnable {
    final LogoutClickListener task;
    LogoutTaskRunnable(LogoutClickListener task){
        this.task = task;
    }
    @Override
    public void run() {
        LoginDataManager.getInstance().logout();
    }
}
