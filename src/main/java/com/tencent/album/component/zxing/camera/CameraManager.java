/*
 * Owns the one Camera used for QR scanning through a static instance that init must create before
 * getInstance returns anything but null. The required call order is openDriver, startPreview, then
 * requestPreviewFrame and requestAutoFocus, then stopPreview and closeDriver. Frame and focus
 * requests do nothing unless the camera is open and previewing. Each request is one-shot and
 * reports back through a Handler message, so the caller re-requests to keep scanning.
 */
package com.tencent.album.component.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;

/**
 * 扫码用的相机：打开/关闭相机，开始/停止预览，按需取一帧预览数据，自动对焦
 */
public final class CameraManager {

    /**
     * Null until init runs; the first context passed is kept for the life of the process.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    /**
     * Tracks preview state so that start and stop calls are idempotent and frame or focus requests
     * are refused while stopped.
     */
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 在扫码页面创建时调用，传入 Application
     */
    public static void init(Context context) {
        // Later calls keep the first instance and ignore their context.
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return cameraManager;
    }

    /**
     * 打开后置相机并把预览画到 holder 上；相机打不开时 Camera.open 抛出 RuntimeException
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A second call while open keeps the first camera and surface holder.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null on a device without a back-facing camera.
            if (camera == null) {
                throw new IOException("no back camera");
            }
            camera.setPreviewDisplay(holder);
            // Orientation is set once at open; a later screen rotation needs a close and reopen.
            camera.setDisplayOrientation(getDisplayOrientation());
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset so that startPreview works after the camera is reopened.
            previewing = false;
        }
    }

    public void startPreview() {
        // A call without an open camera does nothing.
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any pending one-shot callback so no frame is delivered after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据，送到 handler：what，arg1/arg2 为宽高，obj 为 YUV 数据
     */
    public void requestPreviewFrame(Handler handler, int what) {
        // One-shot, so each call yields at most one frame; a new request is needed for the next
        // one.
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new PreviewFrameCallback(handler, what));
        }
    }

    /**
     * 对焦一次，完成后向 handler 发 what（延时），由对方决定是否再次对焦
     */
    public void requestAutoFocus(Handler handler, int what) {
        // If autoFocus throws, no callback is posted, so the repeating focus loop simply ends.
        if (camera != null && previewing) {
            try {
                camera.autoFocus(new FocusCallback(handler, what));
            } catch (RuntimeException e) {
                // 定焦相机不支持自动对焦，照常取帧
            }
        }
    }

    /**
     * 预览画面随屏幕方向旋转，与 MyCameraView 的算法相同（后置相机）
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads the info of camera index 0, the same camera that Camera.open returns by default.
        Camera.getCameraInfo(0, info);
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Subtracts the screen rotation from the sensor mounting angle, with +360 keeping it
        // non-negative; e.g. sensor 90 gives 90 at ROTATION_0, 0 at ROTATION_90 and 180 at
        // ROTATION_270.
        return (info.orientation - degrees + 360) % 360;
    }
}
