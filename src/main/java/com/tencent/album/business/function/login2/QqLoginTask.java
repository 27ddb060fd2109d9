/*
 * Background auto-login step for QQ accounts that calls reportDevice with the stored session id,
 * vid and device code. Exceptions are printed and swallowed, so a thrown error produces no
 * callback.
 */
package com.tencent.album.business.function.login2;

import com.tencent.album.common.constant.ACCOUNT_TYPE;

class QqLoginTask implements Runnable {

    final LoginManager loginManager;

    QqLoginTask(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void run() {
        try {

            this.loginManager.reportDevice(loginManager.accountStore.getSessionId(), ACCOUNT_TYPE.QQ, loginManager
                    .accountStore.getVid(), loginManager.accountStore.getDeviceCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
