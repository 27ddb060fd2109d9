/*
 * Background auto-login step for phone accounts that calls reportDevice with the stored phone
 * number, vid and device code. Exceptions are printed and swallowed, so a thrown error produces no
 * callback.
 */
package com.tencent.album.business.function.login2;

import com.tencent.album.common.constant.ACCOUNT_TYPE;

class PhoneLoginTask implements Runnable {

    final LoginManager loginManager;

    PhoneLoginTask(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void run() {
        try {

            loginManager.reportDevice(this.loginManager.accountStore.getPhoneNumber(), ACCOUNT_TYPE.PHONE,
                    loginManager.accountStore.getVid(), loginManager.accountStore.getDeviceCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
