/*
 * Main-looper Handler that forwards each message to a weakly held callback, instead of using the
 * Handler's own callback slot.
 */
package com.tencent.album.common.basecomponent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用 Handler.Callback（通常是 Activity），
 * 界面被回收后到达的消息直接丢弃，排队的消息不会让界面泄漏。
 */
public class WeakCallbackHandler extends Handler {

    private final WeakReference<Handler.Callback> callbackRef;

    public WeakCallbackHandler(Handler.Callback callback) {
        // Uses the looper-only constructor; passing the callback to Handler itself would hold it
        // strongly.
        super(Looper.getMainLooper());
        this.callbackRef = new WeakReference<Handler.Callback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback callback = callbackRef.get();
        // Once the callback has been collected, the message is dropped with no action.
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
