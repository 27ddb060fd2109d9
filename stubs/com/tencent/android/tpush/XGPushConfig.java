package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK's XGPushConfig (信鸽推送配置), with only the calls the app makes.
 * The device token is made once per install (a random UUID) and kept in the app's
 * SharedPreferences "tpush", so it stays the same across starts, as XG's token does.
 */
public class XGPushConfig {

    private static final String PREFS = "tpush";
    private static final String KEY_TOKEN = "token";

    /** 调试日志开关：本替身不打日志 */
    public static void enableDebug(Context context, boolean debug) {
    }

    /** 本机推送 token，首次调用时生成 */
    public static synchronized String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
