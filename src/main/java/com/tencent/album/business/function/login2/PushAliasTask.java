/*
 * Registers the stored user id as an alias of type "QQ" with the PushAgent and enables push, on a
 * thread that doLogin starts. Any exception is printed and ignored, so push failures never affect
 * the login result.
 */
package com.tencent.album.business.function.login2;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.AccountStore;
import com.umeng.message.PushAgent;

class PushAliasTask implements Runnable {
    final LoginManager loginManager;

    PushAliasTask(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void run() {
        try {
            PushAgent mPushAgent = PushAgent.getInstance(MainApplication.getContext());
            mPushAgent.addAlias(AccountStore.getInstance().getUserId(), "QQ");
            mPushAgent.enable();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
