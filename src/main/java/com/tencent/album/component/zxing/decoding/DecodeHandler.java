/*
 * Decodes camera preview frames on the looper it is given and reports each outcome to the capture
 * handler: DECODE_SUCCEEDED with the Result, or DECODE_FAILED when the frame holds no code. One
 * MultiFormatReader gets the hints once, in the constructor, and is reused for every frame.
 */
package com.tencent.album.component.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

/**
 * 解码线程上的 handler：把一帧 YUV 预览数据解成二维码结果，成败都告诉 CaptureActivityHandler
 */
class DecodeHandler extends Handler {

    final CaptureActivityHandler captureHandler;
    final MultiFormatReader reader;

    DecodeHandler(CaptureActivityHandler captureHandler, Hashtable<DecodeHintType, Object> hints, Looper looper) {
        super(looper);
        this.captureHandler = captureHandler;
        // The reader is shared by all frames; the reset after each decode clears its state so one
        // frame cannot affect the next.
        this.reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        // Other message codes are ignored and get no reply.
        if (message.what != CaptureActivityHandler.DECODE) {
            return;
        }
        // A DECODE message carries the frame bytes in obj, the width in arg1 and the height in
        // arg2.
        byte[] data = (byte[]) message.obj;
        int width = message.arg1;
        int height = message.arg2;
        // 整帧解码；二维码与方向无关，竖屏时不必旋转数据
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            // decodeWithState keeps the hints set in the constructor rather than taking new ones
            // per call.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 这一帧没有二维码
        } finally {
            reader.reset();
        }
        // A frame without a code still gets a reply, DECODE_FAILED, not silence.
        if (result != null) {
            captureHandler.obtainMessage(CaptureActivityHandler.DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            captureHandler.obtainMessage(CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }
}
