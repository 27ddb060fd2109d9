/*
 * Results of a QQ password login: success, failure, a device-lock SMS step, or an image
 * verification code with its prompt text.
 */
package com.tencent.album.business.function.login2;

public interface QqLoginCallback {

    public void onLoginSuccess();

    public void onLoginFailed(Error error);

    public void getDeviceLockSms();

    public void getImageVerifyCode(String strAccount, String uiPromptt, byte[] image);

}
