/*
 * Handles account-related server calls, namely login, device reporting, verification codes and
 * logout, through the base class's request helpers. It also fetches a WeChat user profile with two
 * HTTP downloads, first exchanging an authorization code for a token and then reading the user
 * info with it. Logout clears the local account store while keeping the device code, and resets
 * the stored default-cluster state whether or not the server call succeeded.
 */
package com.tencent.album.component.datahelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.tencent.album.MainApplication;
import com.tencent.album.common.constant.ACCOUNT_TYPE;
import com.tencent.album.common.constant.DEVICE_TYPE;
import com.tencent.album.component.model.netmodel.GetVerifyCodeReq;
import com.tencent.album.component.model.netmodel.GetVerifyCodeRsp;
import com.tencent.album.component.model.netmodel.LoginReq;
import com.tencent.album.component.model.netmodel.LoginRsp;
import com.tencent.album.component.model.netmodel.LogoutReq;
import com.tencent.album.component.model.netmodel.LogoutRsp;
import com.tencent.album.component.model.netmodel.ReportDeviceInfoReq;
import com.tencent.album.component.model.netmodel.ReportDeviceInfoRsp;
import com.tencent.album.component.model.wechat.TokenObject;
import com.tencent.album.component.model.wechat.UserInfoObject;
import com.tencent.album.component.network.HttpRequester;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class LoginDataManager extends BaseDataManager {
    /**
     * When true, log prints to standard output; it is false here, so the debug branches never run.
     */
    private static boolean debug = false;
    private static LoginDataManager instance = new LoginDataManager();

    private void log(String info) {
        if (debug) {
            System.out.println("LoginDataManager" + "===========>>>>>>>>>" + info);
        }
    }

    private LoginDataManager() {
        if (debug) {
            log("LoginDataManager construct");
        }
    }

    public static synchronized LoginDataManager getInstance() {
        return instance;
    }

    //登录
    public LoginRsp login(String accountId, ACCOUNT_TYPE accountType, String token, String countryCode,
                          String telNo) {
        LoginReq req = new LoginReq();
        fillCommonFields(req);
        //请求
        req.setAccountType(accountType);
        req.setUin(accountId);
        // The country code travels in the request's generic data field.
        req.setData(countryCode);
        return (LoginRsp)sendRequest(req, LoginRsp.class);
    }

    //上报设备信息
    public ReportDeviceInfoRsp reportDeviceInfo(String uin, ACCOUNT_TYPE accountType, String accessToken, String refreshToken, String deviceCode) {
        ReportDeviceInfoReq req = new ReportDeviceInfoReq();
        // Unlike the other requests, this one does not go through fillCommonFields; its fields are
        // all set here.
        req.setDeviceType(DEVICE_TYPE.ANDROID.getDeviceType());
        req.setDeviceToken(accessToken);
        // Falls back to the literal "unknown" so the model field is never null.
        if (Build.MODEL != null) {
            req.setDeviceModel(Build.MODEL);
        } else {
            req.setDeviceModel("unknown");
        }

        // A null device code is sent as an empty string.
        if (deviceCode == null) {
            req.setDeviceCode("");
        } else {
            req.setDeviceCode(deviceCode);
        }

        if (debug) {
            log("登录请求：" + new Gson().toJson(req));
        }

        return (ReportDeviceInfoRsp)sendRequest(req, ReportDeviceInfoRsp.class);
    }

    //获取微信用户信息
    public UserInfoObject getWechatUserInfo(SendAuth.Resp resp, String wxappid, String wxsecret) {
        // Builds the token-exchange URL from the auth response, then runs the two downloads; any
        // failure along the way yields null.
        String accessUrl = buildAccessTokenUrl(resp, wxappid, wxsecret);
        return fetchWechatUserInfo(accessUrl, wxappid, wxsecret);
    }

    //网络访问获取微信userinfo
    private UserInfoObject fetchWechatUserInfo(String accessTokenUrl, String appid, String appSecret) {
        byte[] tokenbytebuf = null;
        HttpRequester requester = HttpRequester.getInstance();
        //获取accesstoken和openid
        tokenbytebuf = requester.downloadBytes(accessTokenUrl);
        // A null download means the network fetch failed.
        if (tokenbytebuf == null) { //access token
            return null;
        }

        // Decodes with the platform default charset.
        String tokenJsonStr = new String(tokenbytebuf);
        // A body without "openid" is taken as an error reply and rejected before any JSON parsing.
        if (!tokenJsonStr.contains("openid")) {
            return null;
        }

        //解析json数据,获取access token和openid
        Gson gson = new Gson();
        TokenObject token = gson.fromJson(tokenJsonStr, TokenObject.class);
        if (token == null) {
            return null;
        }
        String access_token = token.getAccess_token();
        String openid = token.getOpenid();
        // The token and openid from the first reply are the only inputs to the second request.
        String userinfopath = buildUserInfoUrl(access_token, openid);

        //访问网络获取userinfo
        byte[] userinfobytebuf = requester.downloadBytes(userinfopath);
        if (userinfobytebuf == null) { //fetch userinfo from network
            return null;
        }

        String userinfoJsonStr = new String(userinfobytebuf);

        //封装到UserInfoObject
        UserInfoObject userInfo = gson.fromJson(userinfoJsonStr, UserInfoObject.class);

        return userInfo;
    }

    //构造accesstoken url, 访问网络获取token
    private String buildAccessTokenUrl(SendAuth.Resp resp, String auth_appid, String auth_appsecret) {
        // The code field of the auth response, resp.d, is put in as the authorization code
        // together with the app id and secret.
        return "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + auth_appid +
                "&secret=" + auth_appsecret +
                "&code=" + resp.d +
                "&grant_type=authorization_code";
    }

    private String buildUserInfoUrl(String wechat_access_token, String wechat_openid) {
        return "https://api.weixin.qq.com/sns/userinfo?access_token=" + wechat_access_token +
                "&openid=" + wechat_openid;
    }

    //获取验证码
    public GetVerifyCodeRsp getVerifyCode(String countryCodeAndTelNo) {
        GetVerifyCodeReq req = new GetVerifyCodeReq();
        fillCommonFields(req);
        // Expects the country code and the number already joined into one string.
        req.setPhoneNo(countryCodeAndTelNo);
        return (GetVerifyCodeRsp) sendRequest(req, GetVerifyCodeRsp.class);
    }

    //登出
    public boolean logout() {
        LogoutReq req = new LogoutReq();
        fillCommonFields(req);
        req.setVid(AccountStore.getInstance().getVid());
        req.setDeviceId(AccountStore.getInstance().getDeviceId());
        // The reply is only inspected at the end; local cleanup below runs even if this request
        // fails.
        LogoutRsp rsp = (LogoutRsp)sendRequest(req, LogoutRsp.class);

        //清空缓存信息
        String deviceCode = AccountStore.getInstance().getDeviceCode();
        AccountStore.getInstance().clear();//清空用户信息
        AccountStore.getInstance().setDeviceCode(deviceCode);//但保留设备码

        Context ctx = MainApplication.getContext();
        SharedPreferences spf = ctx.getSharedPreferences("defaultCluster", Context.MODE_PRIVATE);
        // Marks the next launch as a first use, so default-cluster setup runs again for the next
        // account.
        spf.edit().putBoolean("isFirstUse", true).apply();
        // "0" is used as the no-cluster value, and the digital id is cleared with it.
        MainApplication.setAppClusterId("0");//去除缓存
        MainApplication.setClusterDigitalId(null);

        return isSuccess(rsp);
    }

}
