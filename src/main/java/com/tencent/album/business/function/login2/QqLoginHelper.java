/*
 * Wraps the wlogin SDK for QQ account login. loginWithPassword requests a ticket, and the SDK
 * reports results to QqWtloginListener, which calls handleLoginSuccess or handleLoginFailure or
 * asks the QqLoginCallback for an SMS or picture code. On success, the local ticket signature,
 * nickname and avatar URL are saved to AccountStore as the session. helper is static and replaced
 * by each new instance, so every instance and listener uses the most recently constructed
 * WtloginHelper.
 */
package com.tencent.album.business.function.login2;

import android.app.AlertDialog;
import android.content.Context;

import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.android.tpush.XGPushConfig;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class QqLoginHelper {

    public static long appId = 1600000094L;
    public static WtloginHelper helper = null;
    public static long loginType = 9L;

    public static int signFlags = 524352;
    QqLoginCallback loginCallback = null;
    /**
     * This is created at field initialization, before the constructor registers it with the
     * helper.
     */
    public WtloginListener wtloginListener = new QqWtloginListener(this);

    private Context context;

    public QqLoginHelper(Context context) {

        this.context = context;
        this.helper = new WtloginHelper(context);

        helper.SetImgType(3);

        this.helper.SetListener(wtloginListener);
    }

    /**
     * Buffer layout: a 4-byte item count at offset 0, then per item a 1-byte key length, the key,
     * a 4-byte value length and the value. It returns the first "pic_reason" value, or null for a
     * buffer of 3 bytes or fewer, a missing key, or an item running past the end. Example: count
     * 1, key length 10, "pic_reason", value length 3, "abc" returns "abc".
     */
    public static String parsePicReason(String account, byte[] picPrompt) {
        String picReason = null;
        if ((picPrompt == null) || (picPrompt.length <= 3)) {
            return picReason;
        }
        int nItem = util.buf_to_int32(picPrompt, 0);
        for (int i = 0, index = 4; i < nItem; i++) {
            if (picPrompt.length < index + 1) {
                return picReason;
            }
            int keyLen = util.buf_to_int8(picPrompt, index);
            index++;
            if (picPrompt.length < index + keyLen) {
                return picReason;
            }
            String key = new String(picPrompt, index, keyLen);
            index += keyLen;
            if (picPrompt.length < index + 2) {
                return picReason;
            }
            int valueLen = util.buf_to_int32(picPrompt, index);
            index += 4;
            if (picPrompt.length < index + valueLen) {
                return picReason;
            }
            String value = new String(picPrompt, index, valueLen);
            index += valueLen;
            // Every parsed pair is logged before its key is compared.
            util.LOGI("key_data:" + key + " value:" + value);
            if (key.equals("pic_reason")) {
                picReason = value;
                return picReason;
            }
        }
        return picReason;
    }

    public static void showQqTokenDialog(Context context, String picReason) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("QQ通行证");
        builder.setMessage(picReason);
        builder.setNegativeButton("确定", new DismissClickListener());
        builder.show();
    }

    public void setLoginCallback(QqLoginCallback callback) {
        this.loginCallback = callback;
    }

    /**
     * IsNeedLoginWithPasswd chooses between the password request and the password-less request;
     * both branches overwrite the initial ret.
     */
    public void loginWithPassword(String account, String password) {
        WUserSigInfo userSigInfo = new WUserSigInfo();
        int ret = -1016;
        if (helper.IsNeedLoginWithPasswd(account, appId).booleanValue()) {
            ret = this.helper.GetStWithPasswd(account, appId, 1L, signFlags, password, userSigInfo);
        } else {
            ret = this.helper.GetStWithoutPasswd(account, appId, appId, 1L, signFlags,
                    userSigInfo);
        }
        // Only -1001 returns without a callback; any other return code reports failure at once
        // with a null error.
        if (ret == -1001) {

            return;

        }
        if (this.loginCallback != null) {
            this.loginCallback.onLoginFailed(null);
        }

    }

    /**
     * Called by the listener on ret 0; userSigInfo is not read, because saveLoginTicket re-reads
     * the ticket from the SDK's local store.
     */
    final void handleLoginSuccess(String account, long appId, WUserSigInfo userSigInfo) {

        saveLoginTicket(account, appId);

        if (loginCallback != null) {
            loginCallback.onLoginSuccess();
        }

    }

    /**
     * 保存票据、昵称和头像。验证码页校验通过后也调用它，登录由 WXEntryActivity 的 REQ_VCODE 结果完成。
     */
    public void saveLoginTicket(String account, long appId) {

        // The ticket's signature bytes become the session id through the default charset; the
        // nickname and avatar URL come from the SDK's basic info for the account.
        Ticket st = helper.GetLocalTicket(account, appId, 524288);
        String sessionId = new String(st._sig);

        WloginSimpleInfo info = new WloginSimpleInfo();
        helper.GetBasicUserInfo(account, info);
        String nick = new String(info._nick);
        String avatar = new String(info._img_url);

        // Despite its name, this token is read from XGPushConfig.
        String xiaomiToken = XGPushConfig.getToken(context);

        AccountStore.getInstance().saveLoginInfo(nick, avatar, 0,
                sessionId, xiaomiToken);
    }

    /**
     * Wraps the SDK error message in an Error; if no callback is set, the failure is dropped.
     */
    void handleLoginFailure(ErrMsg errMsg) {
        if (this.loginCallback != null) {
            Error error = new Error(errMsg.getMessage());
            this.loginCallback.onLoginFailed(error);
        }

    }
}
