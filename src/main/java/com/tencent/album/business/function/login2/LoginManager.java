/*
 * Drives login against the backend and reports outcomes through two listener interfaces. autoLogin
 * checks the persisted AccountStore state and either requests interactive login through
 * LoginCallback or starts a background task for the stored account type, which re-reports the
 * device via reportDevice. Explicit logins (login, loginByWeixin) go through doLogin on the
 * caller's thread: it calls the server, persists vid, userId and deviceId, starts the avatar
 * download, reports success through ReLoginCallback, then reports the device and registers push.
 * Both callbacks are dereferenced without null checks except in one place in doLogin, so they must
 * be set before the matching entry point.
 */
package com.tencent.album.business.function.login2;

import android.content.Context;
import android.graphics.Bitmap;

import com.androidquery.AQuery;
import com.tencent.album.MainApplication;
import com.tencent.album.common.constant.ACCOUNT_TYPE;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.datahelper.LoginDataManager;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.netmodel.GetVerifyCodeRsp;
import com.tencent.album.component.model.netmodel.LoginRsp;
import com.tencent.album.component.model.netmodel.ReportDeviceInfoRsp;
import com.tencent.album.component.model.wechat.UserInfoObject;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 1 首次登陆，检查登陆信息，尝试登陆，获取登陆信息 2 重新登陆，直接尝试登陆
 */
public class LoginManager {
    private Context context;

    private ReLoginCallback reLoginCallback = null;
    private LoginCallback loginCallback = null;
    /**
     * Package-visible so the login tasks can read stored credentials.
     */
    AccountStore accountStore;

    public LoginManager(Context context) {
        this.context = context;
        accountStore = AccountStore.getInstance();
    }

    public void setReLoginCallback(ReLoginCallback reLoginCallback) {
        this.reLoginCallback = reLoginCallback;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * An empty device id from the server keeps the stored one rather than clearing it; the account
     * is stored as a phone number only for PHONE logins.
     */
    private void saveLoginInfo(LoginRsp loginRsp, ACCOUNT_TYPE accountType, String account) {
        if (!loginRsp.getDeviceId().equals(""))
            accountStore.setDeviceId(loginRsp.getDeviceId());
        accountStore.setVid(loginRsp.getVid());
        accountStore.setUserId(loginRsp.getUserId());
        if (accountType == ACCOUNT_TYPE.PHONE) {
            accountStore.setPhoneNumber(account);
        }

        // This is checked only when Java assertions are enabled; it expects a device code to exist
        // after login.
        assert (accountStore.getDeviceCode() != null && !accountStore.getDeviceCode().equals(""))
                : "没有取到device ID信息！！";
    }

    /**
     * 调用快速登陆，成功后注册推送
     */
    public void login(String userId, ACCOUNT_TYPE accountType, String
            sessionId) {
        // Runs synchronously on the caller's thread, including the server calls, the start of the
        // avatar download and push registration.
        doLogin(userId, accountType, sessionId);

    }

    /**
     * Reads the face URL, userId and vid after saveLoginInfo, so the upload is tagged with the
     * fresh login; the download and upload continue asynchronously in AQuery callbacks.
     */
    private void loadAvatar() {
        String faceUrl = AccountStore.getInstance().getFaceUrl();
        String userId = AccountStore.getInstance().getUserId();
        String vid = AccountStore.getInstance().getVid();

        AQuery load = new AQuery(MainApplication.getContext());
        load.ajax(faceUrl, Bitmap.class, new AvatarLoadCallback(this, userId, vid)); // 下载头像

    }

    /**
     * Maps the server's iRet to LoginCallback: 0 gives validLoginInfo with the app cluster's data,
     * -1 gives an Error with message "-1", and any other value an Error with "-2". A null response
     * gives invalidLoginInfo(null).
     */
    public void reportDevice(String userId, ACCOUNT_TYPE accountType, String sessionId, String
            deviceId) {

        ReportDeviceInfoRsp reportDeviceInfoRsp = LoginDataManager.getInstance()
                .reportDeviceInfo(userId, accountType, XGPushConfig.getToken(context), sessionId,
                        deviceId);
        if (reportDeviceInfoRsp == null) {
            loginCallback.invalidLoginInfo(null);
            return;

        }
        // As in saveLoginInfo, an empty device id keeps the stored value.
        if (!reportDeviceInfoRsp.getDeviceId().equals(""))
            accountStore.setDeviceId(reportDeviceInfoRsp.getDeviceId());

        if (reportDeviceInfoRsp.getiRet() == 0) {
            Map<String, Object> valueMap = new HashMap<String, Object>();
            valueMap = ClusterDataManager.getInstance().getClusterData(MainApplication
                    .getAppClusterId());
            loginCallback.validLoginInfo(valueMap);
        } else if (reportDeviceInfoRsp.getiRet() == -1) {
            Error error = new Error("-1");
            loginCallback.invalidLoginInfo(error);
        } else {
            Error error = new Error("-2");
            loginCallback.invalidLoginInfo(error);
        }
    }

    /**
     * A stored vid, account type and device code are all required; if any is missing, interactive
     * login is requested. PHONE and QQ types pick their own paths, and any other stored type falls
     * through to Weixin.
     */
    public void autoLogin() {
        if (accountStore.hasVid() == true) {
            if (accountStore.getAccountType() == null || hasDeviceId() == false) {
                loginCallback.loginRequire();
                return;
            }
            if (accountStore.getAccountType().intValue() == ACCOUNT_TYPE.PHONE.getAccountType()) {
                phoneLogin();

            } else if (accountStore.getAccountType().intValue() == ACCOUNT_TYPE.QQ
                    .getAccountType()) {
                qqLogin();
            } else
                weixinLogin();
        } else {
            loginCallback.loginRequire();
            return;
        }

    }

    /**
     * With no stored phone number, this requests interactive login and then records PHONE as the
     * account type; the callback runs before the type is stored.
     */
    private void phoneLogin() {
        if (!hasPhoneCredential()) {

            loginCallback.loginRequire();
            accountStore.setAccountType(ACCOUNT_TYPE.PHONE.getAccountType());
            return;
        }
        // reportDevice does network work, so it runs on a new thread; its LoginCallback calls
        // therefore arrive off the calling thread.
        new Thread(new PhoneLoginTask(this)).start();

    }

    private void qqLogin() {
        if (!hasQqCredential()) {

            loginCallback.loginRequire();
            accountStore.setAccountType(ACCOUNT_TYPE.QQ.getAccountType());
            return;
        }
        new Thread(new QqLoginTask(this)).start();
    }

    private void weixinLogin() {
        if (!hasWeixinCredential()) {

            loginCallback.loginRequire();
            accountStore.setAccountType(ACCOUNT_TYPE.WEIXIN.getAccountType());
            return;
        }
        new Thread(new WeixinLoginTask(this)).start();
    }

    private boolean hasPhoneCredential() {
        return accountStore.getPhoneNumber() != null && !accountStore.getPhoneNumber().equals("");
    }

    /**
     * QQ and Weixin both treat a non-empty session id as the credential; they differ only in the
     * account type they report.
     */
    private boolean hasQqCredential() {
        return accountStore.getSessionId() != null && !accountStore.getSessionId().equals("");
    }

    private boolean hasWeixinCredential() {
        return accountStore.getSessionId() != null && !accountStore.getSessionId().equals("");
    }

    private boolean hasDeviceId() {
        return accountStore.getDeviceCode() != null && !accountStore.getDeviceCode().equals("");
    }

    /**
     * 同步调用，会阻塞到接口返回验证码。
     *
     * @param phoneNumber
     * @return 验证码接口的返回
     */
    public GetVerifyCodeRsp getVerifyCode(final String phoneNumber) {

        return LoginDataManager.getInstance().getVerifyCode(phoneNumber);
    }

    /**
     * Stores the nickname, avatar URL and unionid (in the session id position), then logs in with
     * unionid as user id and openid as session id. If no user info comes back, nothing else
     * happens and no callback fires.
     */
    public void loginByWeixin(final SendAuth.Resp response, String mAppKey, String mSecret) {
        UserInfoObject userInfo = LoginDataManager.getInstance().getWechatUserInfo(response,
                mAppKey, mSecret);
        if (userInfo != null) {
            AccountStore.getInstance().saveLoginInfo(userInfo.getNickname(), userInfo
                    .getHeadimgurl(), 0, userInfo.getUnionid(),
                    XGPushConfig.getToken(context));
        } else {
            return;
        }
        doLogin(userInfo.getUnionid(), ACCOUNT_TYPE.WEIXIN, userInfo.getOpenid());
    }

    /**
     * Order matters: the login result is saved before loadAvatar and notifyLoginSuccess read it
     * back from AccountStore. Device reporting and push registration run after success is
     * reported, so their failures reach only loginCallback.
     */
    private void doLogin(String userId, ACCOUNT_TYPE accountType, String sessionId) {
        LoginRsp loginRsp = LoginDataManager.getInstance().login(userId, accountType, XGPushConfig
                .getToken(context), sessionId, AccountStore.getInstance().getDeviceCode());
        // A null response and a nonzero iRet both end with onReFailed(null) before anything is
        // stored.
        if (loginRsp == null) {
            reLoginCallback.onReFailed(null);
            return;

        }
        if (loginRsp.getiRet() == 0) {
            saveLoginInfo(loginRsp, accountType, userId);
            if ((accountType == ACCOUNT_TYPE.QQ || accountType == ACCOUNT_TYPE.WEIXIN)
                    && UserManager.getInstance().updateUserName() == false) {

            }

            loadAvatar();

            notifyLoginSuccess();
        } else {
            reLoginCallback.onReFailed(null);
            return;
        }

        // The stored vid, not the caller's sessionId, is sent to reportDeviceInfo.
        String vid = AccountStore.getInstance().getVid();
        accountStore = AccountStore.getInstance();
        ReportDeviceInfoRsp reportDeviceInfoRsp = LoginDataManager.getInstance()
                .reportDeviceInfo(userId, accountType, XGPushConfig.getToken(context), vid,
                        AccountStore.getInstance().getDeviceCode());
        if (reportDeviceInfoRsp == null) {
            if (loginCallback != null) {
                loginCallback.invalidLoginInfo(null);
            }
            return;

        }
        if (!reportDeviceInfoRsp.getDeviceId().equals(""))
            accountStore.setDeviceId(reportDeviceInfoRsp.getDeviceId());

        // Push registers the user id as the account; the alias task runs on its own thread.
        if (AccountStore.getInstance().hasVid()) {
            String registerId = AccountStore.getInstance().getUserId();
            if (registerId != null) {
                XGPushManager.registerPush(MainApplication.getContext(), registerId);
                new Thread(new PushAliasTask(this)).start();
            }
        }

    }

    /**
     * Success carries the current app cluster's data map, the same data that reportDevice sends on
     * its success path.
     */
    private void notifyLoginSuccess() {
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap = ClusterDataManager.getInstance().getClusterData(MainApplication
                .getAppClusterId());
        reLoginCallback.onReSuccess(valueMap);
    }
}
