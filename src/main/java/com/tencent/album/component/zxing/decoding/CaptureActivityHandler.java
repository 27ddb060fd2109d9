/*
 * Runs the scan loop on the main thread. The constructor starts a decode thread, starts the
 * preview and requests the first frame and the first autofocus. Frames go to the decode thread's
 * handler as DECODE; its verdict comes back here as DECODE_SUCCEEDED, with a Result in obj, or
 * DECODE_FAILED. On failure another frame is requested; on success the loop stops and the Activity
 * gets the result. Autofocus repeats through AUTO_FOCUS messages until running is cleared, and
 * quitSynchronously tears everything down before the camera closes.
 */
package com.tencent.album.component.zxing.decoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.tencent.album.business.homeshare.ui.qrcode.CaptureActivity;
import com.tencent.album.component.zxing.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 扫码页面的主线程 handler：开预览，把预览帧交给解码线程，解出结果后交给 CaptureActivity.handleDecode，
 * 没解出就取下一帧
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Message codes shared with the decode handler and the camera callbacks in this package.
     */
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;

    private final CaptureActivity activity;
    private final HandlerThread decodeThread;
    private final DecodeHandler decodeHandler;
    /**
     * 解出结果或退出后为 false，之后不再取帧和对焦
     */
    private boolean running;

    /**
     * decodeFormats、characterSet 为 null 时不限制码制和字符集
     */
    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        // Hints are added only for non-null inputs, so zxing applies its own defaults for the
        // rest.
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        if (decodeFormats != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Decoding runs on its own looper thread so the main thread stays responsive.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(this, hints, decodeThread.getLooper());
        running = true;
        // The preview must start first, because CameraManager ignores frame and focus requests
        // when it is not previewing.
        CameraManager.getInstance().startPreview();
        CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
        CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // Re-arms focus only while scanning; after success or quit the loop stops.
                if (running) {
                    CameraManager.getInstance().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case DECODE_SUCCEEDED:
                // Cleared before handing over the result, so any later DECODE_FAILED or AUTO_FOCUS
                // does not restart scanning.
                running = false;
                activity.handleDecode((Result) message.obj, null);
                break;
            case DECODE_FAILED:
                // Requests the next one-shot frame, keeping exactly one frame in flight.
                if (running) {
                    CameraManager.getInstance().requestPreviewFrame(decodeHandler, DECODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 停止预览和解码线程，丢掉还没处理的消息；在关闭相机之前调用
     */
    public void quitSynchronously() {
        // Cleared first so messages still being handled do not re-arm frames or focus.
        running = false;
        CameraManager.getInstance().stopPreview();
        // quit drops pending decode messages; join waits at most 500 ms for a decode in progress.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // 继续退出
        }
        // Queued results are discarded so handleDecode cannot run after teardown.
        removeMessages(AUTO_FOCUS);
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
