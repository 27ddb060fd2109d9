package com.tencent.feedback.eup;

import android.content.Context;

/**
 * Stand-in for the Tencent crash-report SDK's entry class (its short name "c" kept, as the app
 * calls it): c.a(Context) starts reporting, c.a() gives the instance, a(boolean) sets a switch.
 * There is no report service here: the calls are accepted and dropped.
 */
public class c {

    private static final c INSTANCE = new c();

    /** 初始化崩溃上报 */
    public static void a(Context context) {
    }

    public static c a() {
        return INSTANCE;
    }

    public void a(boolean flag) {
    }
}
