package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK's PushAgent (友盟推送), with only the calls the app makes.
 * There is no push service here: alias and enable are accepted and dropped.
 */
public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** 给设备绑定别名 */
    public boolean addAlias(String alias, String aliasType) throws Exception {
        return true;
    }

    /** 开启推送 */
    public void enable() {
    }
}
