/*
 * Logs out from the guide screen: it opens WXEntryActivity, unregisters push and runs
 * LoginDataManager's logout on a new thread. It then switches the account type to phone, resets
 * the stored default cluster id and finishes the guide screen.
 */
package com.tencent.album.business.homeshare.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.album.common.constant.ACCOUNT_TYPE;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushManager;

/**
 * 退出事件的处理
 *
 */
class LogoutClickListener implements View.OnClickListener{
    final JoinOrCreateCluster cluster;
    LogoutClickListener(JoinOrCreateCluster cluster){
        this.cluster = cluster;
    }

    @Override
    public void onClick(View v) {
        Intent entryIntent = new Intent(cluster, WXEntryActivity.class);
        cluster.startActivity(entryIntent);
        // 取消通知
        XGPushManager.unregisterPush(cluster);
        // 退出帐号
        new Thread(new LogoutTaskRunnable(this)).start();

        // 设置当前帐号为手机
        AccountStore.getInstance().setAccountType(ACCOUNT_TYPE.PHONE.getAccountType());
        SharedPreferences userSettings = cluster.getApplicationContext()
                .getSharedPreferences("defaultCluster", 0);
        // apply writes the preference in the background, so the finish that follows does not wait
        // on disk.
        userSettings.edit().putString("clusterId", "0").apply();
        cluster.finish();
    }
}
