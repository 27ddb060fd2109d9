package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (友盟统计), with only the calls the app
 * makes. There is no analytics service here: every call is accepted and dropped.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** 拉取在线参数 */
    public static void updateOnlineConfig(Context context) {
    }

    /** 记录一个事件 */
    public static void onEvent(Context context, String eventId) {
    }

    /** 记录一个带属性的事件 */
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }
}
