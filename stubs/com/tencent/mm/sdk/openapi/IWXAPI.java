package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's IWXAPI, with the calls the app makes; a() is the SDK's short
 * name for "is WeChat installed". See WXApiImpl for how WeChat answers here.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** 是否安装了微信 */
    boolean a();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
