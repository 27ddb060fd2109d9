/*
 * Routes wlogin SDK ticket results to QqLoginHelper by return code. For password logins, 160 asks
 * the callback for a device-lock SMS, 2 fetches the picture and its parsed prompt for an image
 * code, 0 saves the login, and any other code reports failure. The password-less path handles 0
 * and failures the same way and ignores 15.
 */
package com.tencent.album.business.function.login2;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

class QqWtloginListener extends WtloginListener {
    final QqLoginHelper helper;

    QqWtloginListener(QqLoginHelper helper) {
        this.helper = helper;
    }

    @Override
    public void OnGetStWithPasswd(String strAccount, long dwUin, int sigMap,
                                  long dwSubDstAppid, String strPasswd, WUserSigInfo userSigInfo,
                                  int ret, ErrMsg errMsg) {
        switch (ret) {
            case 160:
                // Precondition: a QqLoginCallback must be set before a 160 or 2 result arrives,
                // because it is read here without a null check.
                this.helper.loginCallback.getDeviceLockSms();
                break;
            case 2: {
                byte[] image = this.helper.helper.GetPictureData(strAccount);
                // If the SDK returns no picture for the account, nothing is reported.
                if (image != null) {
                    byte[] prompt = this.helper.helper.GetPicturePrompt(strAccount);
                    String promptMessage = QqLoginHelper.parsePicReason(strAccount, prompt);
                    this.helper.loginCallback.getImageVerifyCode(strAccount, promptMessage, image);
                }
            }
            break;
            case 0: {
                this.helper.handleLoginSuccess(strAccount, QqLoginHelper.appId, userSigInfo);
            }
            break;
            default:
                this.helper.handleLoginFailure(errMsg);
                break;
        }

    }

    @Override
    public void OnGetStWithoutPasswd(String strAccount, long dwUin, long dwAppid,
                                     int sigMap, long dstAppId, WUserSigInfo userSigInfo,
                                     int ret, ErrMsg errMsg) {
        switch (ret) {
            case 0: {
                this.helper.handleLoginSuccess(strAccount, QqLoginHelper.appId, userSigInfo);
            }
            break;
            case 15: {
                // Return code 15 produces no callback at all.
                return;
            }
            default: {
                this.helper.handleLoginFailure(errMsg);
            }

        }

    }
}
