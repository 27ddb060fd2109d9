/*
 * Autofocus callback that reports completion to a handler after a fixed delay, which paces the
 * repeating focus loop.
 */
package com.tencent.album.component.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 对焦完成后隔一段时间通知 handler 再次对焦
 */
class FocusCallback implements Camera.AutoFocusCallback {

    /**
     * 两次对焦的间隔
     */
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    final Handler handler;
    final int what;

    FocusCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Posts what with the Boolean success as obj 1.5 s later; the receiving handler decides
        // whether to focus again.
        handler.sendMessageDelayed(handler.obtainMessage(what, success), AUTO_FOCUS_INTERVAL_MS);
    }
}
