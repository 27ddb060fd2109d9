/*
 * Binds to the main looper whatever thread constructs it, so the callback always runs on the main
 * thread.
 */
package com.tencent.album.common.basecomponent;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler，消息交给构造时传入的 Handler.Callback 处理。
 */
public class CallbackHandler extends Handler {

    public CallbackHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
