/*
 * SurfaceView that owns an android.hardware.Camera and drives it from its surface lifecycle:
 * surfaceCreated opens the camera, surfaceChanged stops the preview and reapplies sizes and
 * orientation through setupPreview, and surfaceDestroyed releases it. openCamera chooses the
 * picture and preview sizes and remembers the picture size, so onPictureTaken can hand the bytes,
 * that size and the camera id to the CameraCallback. setContext must run before surfaceChanged
 * reaches setupPreview, which dereferences context; displayMetrics is set in the same call. Camera
 * failures are mostly caught and leave camera null, and callers check the field before using it.
 */
package com.tencent.album.business.homeshare.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.tencent.album.MainApplication;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class MyCameraView extends SurfaceView implements Camera.PictureCallback, SurfaceHolder.Callback {
    /**
     * Camera to open, toggled between 0 and 1 by switchCamera and reported with each picture.
     */
    int cameraId = 0;
    private Camera camera;
    CameraCallback callback;
    private Context context;
    private SurfaceHolder surfaceHolder;
    private DisplayMetrics displayMetrics;
    /**
     * Null until openCamera has read the camera parameters once.
     */
    private Camera.Size pictureSize = null;

    private final boolean mirrorPreview = false;
    private final boolean autoFocusEnabled = false;

    public MyCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
    }

    public void setCallback(CameraCallback cameraCallback) {
        callback = cameraCallback;
    }

    /**
     * Returns the angle the switch picks from the display rotation, e.g. ROTATION_0 gives 90 and
     * ROTATION_90 gives 0; setupPreview passes it to setDisplayOrientation.
     */
    private int calculateDisplayOrientation() {
        Camera.CameraInfo lCamera = new Camera.CameraInfo();
        // 屏幕旋转方向对应的角度
        int rotation = 0;
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 90;
                break;
            case Surface.ROTATION_90:
                rotation = 0;
                break;
            case Surface.ROTATION_180:
                rotation = 270;
                break;
            case Surface.ROTATION_270:
                rotation = 180;
                break;
            default:
                rotation = 0;
        }
        int result;
        if (lCamera.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (lCamera.orientation + rotation) % 360) % 360;
        } else {
            // 后置摄像头
            result = (lCamera.orientation - rotation + 360) % 360;
        }
        return rotation;
    }

    private void setupPreview() {

        Camera.Parameters parameters = camera.getParameters();
        // The display orientation here follows the current rotation, unlike openCamera, which sets
        // 90; a surface change after rotation therefore updates the preview angle.
        camera.setDisplayOrientation(calculateDisplayOrientation());
        List<Camera.Size> preivewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        // Portrait rotations pass width then height and landscape ones swap them, so
        // findBestSize's height/width target matches the camera's width/height sizes, e.g.
        // 1920/1080 ≈ 1.78 on a 1080x1920 screen.
        if (displayMetrics != null) {
            //横竖屏切换，重新设置搜索。
            int orientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
            if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
                Camera.Size size = findBestSize(preivewSizes, displayMetrics.widthPixels, displayMetrics.heightPixels);
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                }
            } else {
                Camera.Size size = findBestSize(preivewSizes, displayMetrics.heightPixels, displayMetrics.widthPixels);
                if (size != null) {
                    parameters.setPreviewSize(size.width, size.height);
                }
            }
        }

        // A rejected parameter set releases the camera and nulls the field, so no preview starts
        // and later calls see no camera until openCamera runs again.
        try {
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            camera.release();
            camera = null;
            return;
        }

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            camera.release();
            camera = null;
        }
    }


    /**
     * Releases the current camera before opening the other id; if that open fails the field stays
     * null.
     */
    public void switchCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if (cameraId == 0) {
            cameraId = 1;
        } else {
            cameraId = 0;
        }
        openCamera();
    }

    public void openCamera() {
        // Open failures are swallowed; camera then keeps its previous value, which is null after
        // switchCamera or surfaceDestroyed.
        try {
            camera = android.hardware.Camera.open(cameraId);
        } catch (Exception e) {
        }

        if (camera != null) {
            Camera.Parameters parameters = null;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
            }

            if (parameters != null) {
                List<Integer> supportedPictureFormats = parameters.getSupportedPictureFormats();
                // JPEG is requested only when listed; otherwise the device default format stays.
                if (supportedPictureFormats.contains(ImageFormat.JPEG)) {
                    parameters.setPictureFormat(ImageFormat.JPEG);
                }

                List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
                //按拍照尺寸大小进行排序。
                Collections.sort(pictureSizes, new CameraSizeComparator(this));

                DisplayMetrics screenMetrics = new DisplayMetrics();
                WindowManager window = (WindowManager) MainApplication.getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                // 得到屏幕宽高
                window.getDefaultDisplay().getMetrics(screenMetrics);
                int dw = screenMetrics.widthPixels;
                // dw is the screen width raised to at least 960 and serves as the height threshold
                // for the upward search, e.g. a 720-wide screen still looks for heights above 960.
                if (dw < 960) {
                    dw = 960;
                }

                if (pictureSizes != null && pictureSizes.size() > 0) {
                    // Starts three quarters into the sorted list, e.g. index 6 of 8 sizes. If that
                    // height is above 2048 it walks down to the first height at or below 2048;
                    // otherwise it walks up to the first height above dw. If a walk runs off the
                    // list, size holds the last element examined: the first entry when walking
                    // down, the last when walking up.
                    int index = pictureSizes.size() * 3 / 4;
                    Camera.Size size = pictureSizes.get(index);
                    if (size.height > 2048) {
                        while (index >= 0) {
                            size = pictureSizes.get(index);
                            if (size.height <= 2048) {
                                break;
                            }
                            index--;
                        }
                    } else {
                        while (index < pictureSizes.size()) {
                            size = pictureSizes.get(index);
                            if (size.height > dw) {
                                break;
                            }
                            index++;
                        }
                    }
                    parameters.setPictureSize(size.width, size.height);
                }
                // Read back from the parameters, so the stored size is the one they now hold,
                // including the device default when no size was chosen.
                setPictureSize(parameters.getPictureSize());

                List<Camera.Size> preivewSizes = parameters.getSupportedPreviewSizes();

                if (displayMetrics != null) {
                    //横竖屏切换，重新设置搜索。
                    int orientation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                    if (orientation == Surface.ROTATION_0 || orientation == Surface.ROTATION_180) {
                        Camera.Size size = findBestSize(preivewSizes, displayMetrics.widthPixels, displayMetrics.heightPixels);
                        if (size != null) {
                            parameters.setPreviewSize(size.width, size.height);
                        }
                    } else {
                        Camera.Size size = findBestSize(preivewSizes, displayMetrics.heightPixels, displayMetrics.widthPixels);
                        if (size != null) {
                            parameters.setPreviewSize(size.width, size.height);
                        }
                    }
                }

                // Rotation and display orientation are fixed at 90 here; when the surface changes,
                // setupPreview replaces the display orientation from the real rotation.
                parameters.setRotation(90);
                camera.setParameters(parameters);
                camera.setDisplayOrientation(90);
                try {
                    // An IOException from setPreviewDisplay is only logged, and startPreview still
                    // runs.
                    camera.setPreviewDisplay(this.surfaceHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                camera.startPreview();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            try {
                // The preview is stopped before setupPreview changes the preview size; any
                // exception here is swallowed.
                camera.stopPreview();
                setupPreview();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            try {
                // Frees the device when the surface goes away; the next surfaceCreated reopens it
                // through openCamera.
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // Null data is dropped. The size and id are the ones stored at open time, and 0 is passed
        // as the third argument.
        if (this.callback != null && data != null) {
            this.callback.onCameraStopped(data, this.pictureSize, 0, this.cameraId);
        }
        // The camera stops its preview after a capture, so it is restarted here whether or not the
        // callback ran.
        camera.startPreview();
    }

    public void autoFocus() {
        if (camera != null) {
            try {
                // The result arrives through CameraAutoFocusCallback; exceptions thrown by
                // autoFocus are only logged.
                camera.autoFocus(new CameraAutoFocusCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Stores the context and takes a snapshot of the display metrics. Nothing refreshes that
     * snapshot, so it has to be called again after a rotation, as the activity's bindListeners
     * does.
     */
    public void setContext(Context context) {
        this.context = context;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
    }


    /**
     * The target is th/tw while each size is width/height. The first pass keeps the closest ratio
     * within 0.3 of the target, and if none qualifies the second pass takes the closest overall.
     * Ties keep the earlier size, and a null or empty list returns null. Example: a target of 1.78
     * picks 1920x1080 (1.78) over 1280x960 (1.33), which is 0.44 away and eligible only in the
     * fallback.
     */
    private Camera.Size findBestSize(List<Camera.Size> supportedPreviewSizes, int tw, int th) {
        Camera.Size bestSize = null;
        double targetRatio = (double) th / tw;

        if (supportedPreviewSizes == null) {
            return null;
        }

        double minRatioDelta = Double.MAX_VALUE;

        for (Camera.Size size : supportedPreviewSizes) {
            double ratio = (double) size.width / size.height;

            if (Math.abs(ratio - targetRatio) > 0.3) {
                continue;
            }

            if (Math.abs(ratio - targetRatio) < minRatioDelta) {
                bestSize = size;
                minRatioDelta = Math.abs(ratio - targetRatio);
            }
        }
        if (bestSize == null) {
            minRatioDelta = Double.MAX_VALUE;
            for (Camera.Size size : supportedPreviewSizes) {
                double ratio = (double) size.width / size.height;

                if (Math.abs(ratio - targetRatio) < minRatioDelta) {
                    bestSize = size;
                    minRatioDelta = Math.abs(ratio - targetRatio);
                }
            }
        }
        return bestSize;
    }


    public Camera.Size getPictureSize() {
        return pictureSize;
    }

    public void setPictureSize(Camera.Size pictureSize) {
        this.pictureSize = pictureSize;
    }

    public interface CameraCallback {
        /**
         * The third argument is named orientation here; onPictureTaken supplies 0 for it.
         */
        void onCameraStopped(byte[] data, Camera.Size pictureSize, Integer orientation, Integer cameraId);

        void onAutoFocusResult(boolean result);
    }


}
