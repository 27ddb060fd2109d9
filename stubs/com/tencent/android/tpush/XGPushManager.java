package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the XG push SDK's XGPushManager (信鸽推送注册), with only the calls the app makes.
 * There is no push service here: registering makes sure this install has its token (see
 * XGPushConfig); messages reach the app as the broadcast described in XGPushBaseReceiver.
 */
public class XGPushManager {

    /** 以帐号注册推送 */
    public static void registerPush(Context context, String account) {
        XGPushConfig.getToken(context);
    }

    /** 反注册：没有推送服务可通知，什么也不做 */
    public static void unregisterPush(Context context) {
    }
}
