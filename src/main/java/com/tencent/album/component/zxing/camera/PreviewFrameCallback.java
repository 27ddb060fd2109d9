/*
 * Preview callback that forwards one frame's YUV bytes, with the preview width and height, to a
 * decode handler.
 */
package com.tencent.album.component.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * 一帧预览数据到达后，连同宽高交给解码线程
 */
class PreviewFrameCallback implements Camera.PreviewCallback {

    final Handler handler;
    final int what;

    PreviewFrameCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Reads the size from the camera's current parameters, since the callback receives only
        // the raw bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // arg1 is the width, arg2 the height and obj the frame bytes, under the message code given
        // at construction.
        handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
    }
}
