/*
 * Full-screen camera screen that hosts a MyCameraView, picks a portrait or landscape layout from
 * the display rotation and wires its buttons to listener classes in this package. Both onCreate
 * and onConfigurationChanged run the same chain: read the rotation, set the layout, find the views
 * and bind the listeners, so each layout change gets fresh views with their listeners attached.
 * When MyCameraView reports captured picture bytes through onCameraStopped, they are stored in
 * pictureCache under a key encoding time, rotation, camera and size, and a PhotoLoadThread is
 * started with that key. The autofocus result only swaps the focus indicator image and shows a
 * toast on failure.
 */
package com.tencent.album.business.homeshare.camera;

import android.media.ExifInterface;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class ClusterCameraActivity extends Activity implements MyCameraView.CameraCallback {
    /**
     * Request code compared in onActivityResult; a RESULT_OK reply for it finishes this activity.
     */
    final private int requestCode = 16;
    /**
     * Evaluated once when the class is initialized: the external storage root followed by
     * "/AndroidMedia/".
     */
    public static final String storePath = android.os.Environment.getExternalStorageDirectory().toString() + new String("/AndroidMedia/");
    MyCameraView cameraView;
    private ImageButton takePhotoButton;
    private ImageView localAlbumButton;
    private ImageView focusImageView;
    private TextView closeButton;
    ImageView cameraPicture;
    /**
     * Holds captured picture bytes keyed by the string built in onCameraStopped. Keys are weakly
     * referenced, so an entry can disappear once no other code holds its key string.
     * FocusClickListener reads size() and ignores the capture button when more than three entries
     * are present.
     */
    WeakHashMap<String, byte[]> pictureCache = new WeakHashMap();
    /**
     * Display rotation as a quarter-turn index from 0 to 3, set by updateOrientation; 1 and 3
     * select the landscape layout.
     */
    private int orientation = 0;
    private ArrayList<String> selectedPhotos;
    private ImageButton switchCameraButton;

    private final boolean enableCropping = false;

    @Override
    protected void onCreate(Bundle parambundle) {
        super.onCreate(parambundle);

        // requestWindowFeature has to be called before any setContentView, which is why it
        // precedes updateLayout here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The orientation must be known before updateLayout picks a layout, and views can only be
        // found after setContentView, so these four calls keep this order.
        updateOrientation();
        updateLayout();
        initViews();
        bindListeners();
        initPhotoList();
        ((NotificationManager) getApplicationContext().getSystemService
                (Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    private void initPhotoList() {
        selectedPhotos = new ArrayList<String>();
    }

    private void initViews() {
        this.localAlbumButton = (ImageView) findViewById(R.id.mylocalalbum);
        this.takePhotoButton = (ImageButton) findViewById(R.id.mytakephotobutton);
        this.cameraView = (MyCameraView) findViewById(R.id.myCameraView);
        this.focusImageView = (ImageView) findViewById(R.id.focusImageView);
        this.closeButton = (TextView) findViewById(R.id.closeButton);
        this.cameraPicture = (ImageView) findViewById(R.id.cameraPicture);
        this.switchCameraButton = (ImageButton) findViewById(R.id.switch_camera_button);
    }

    private void bindListeners() {
        // The camera view needs both the callback and the context: it reads the context when it
        // computes preview sizes and display orientation, and setContext also records the display
        // metrics.
        this.cameraView.setCallback(this);
        this.cameraView.setContext(getApplicationContext());
        this.localAlbumButton.setOnClickListener(new OpenAlbumClickListener(this));
        this.takePhotoButton.setOnClickListener(new FocusClickListener(this));
        this.closeButton.setOnClickListener(new ClusterCameraBackListener(this));
        this.cameraPicture.setOnClickListener(new ClusterCameraCancelListener(this));
        this.switchCameraButton.setOnClickListener(new ClusterCameraShutterListener(this));
    }

    /**
     * Maps a camera id and an EXIF orientation to a quarter-turn index from 0 to 3. For example, (0,
     * 6) gives 0 and (1, 6) gives 2. Unlisted codes give 1 for camera 0 and 3 for any other id.
     * ORIENTATION_ROTATE_180 (3) gives 3 and 1 respectively.
     */
    public int angleFromDirection(int cameraId, int exifOrientation) {
        int quarterTurns = 1;
        if (cameraId == 0) {
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    quarterTurns = 3;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    quarterTurns = 2;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    quarterTurns = 0;
                    break;
                default:
                    break;
            }
        } else {
            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    quarterTurns = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    quarterTurns = 2;
                    break;
                default:
                    quarterTurns = 3;
                    break;
            }
        }
        return quarterTurns;
    }


    @Override
    public void onCameraStopped(byte[] data, Camera.Size pictureSize, Integer result, Integer cameraId) {
        // After a capture the close button is hidden and the captured-picture view is shown; the
        // visibility checks leave the views unchanged on repeated captures.
        if (closeButton.getVisibility() == View.VISIBLE) {
            closeButton.setVisibility(View.GONE);
        }
        if (cameraPicture.getVisibility() == View.GONE) {
            cameraPicture.setVisibility(View.VISIBLE);
        }
        focusImageView.setImageResource(R.drawable.focus1);
        // Read outside the lock and passed to PhotoLoadThread as an index from 0 to 3, while
        // cameraRotation below is in degrees.
        int screenRotation = getScreenRotation();
        String cacheKey;
        synchronized (this) {
            int cameraRotation;
            // Camera id 0 takes its angle from the display rotation, e.g. ROTATION_0 gives 90; any
            // other id uses a fixed 270.
            if (cameraId == 0) {
                cameraRotation = getCameraRotation();
            } else {
                cameraRotation = 270;
            }
            // The key format is millis-rotation-cameraId-width-height, e.g. a 4000x3000 shot from
            // camera 0 in portrait gives "<millis>-90-0-4000-3000". Two captures with the same
            // values in the same millisecond give equal keys, and the later put replaces the
            // earlier bytes.
            cacheKey = "";
            cacheKey += Long.toString(System.currentTimeMillis());
            cacheKey += "-";
            cacheKey += Integer.toString(cameraRotation);
            cacheKey += "-";
            cacheKey += Integer.toString(cameraId);
            cacheKey += "-";
            cacheKey += Integer.toString(pictureSize.width);
            cacheKey += "-";
            cacheKey += Integer.toString(pictureSize.height);
        }
        pictureCache.put(cacheKey, data);
        // The thread gets the key rather than the bytes; the bytes stay reachable through
        // pictureCache only while that key string is referenced.
        new PhotoLoadThread(this, cacheKey, screenRotation, cameraId, pictureSize.width).start();
    }

    @Override
    public void onAutoFocusResult(boolean result) {
        // true switches the indicator to the focused image; false restores the unfocused one and
        // shows a long "focus failed" toast.
        if (result) {
            focusImageView.setImageResource(R.drawable.focus2);
        } else {
            focusImageView.setImageResource(R.drawable.focus1);
            Toast.makeText(getApplicationContext(), "对焦失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds the screen in the same order as onCreate: the new rotation, its matching
        // layout, fresh view references, and listeners on the new views, including a new
        // setContext on the new camera view.
        super.onConfigurationChanged(newConfig);
        updateOrientation();
        updateLayout();
        initViews();
        bindListeners();
    }

    private void updateLayout() {
        // Index 1 or 3 means the display is turned 90 or 270 degrees and uses the landscape
        // layout; 0 and 2 use the portrait one.
        if ((this.orientation == 1) || (this.orientation == 3)) {
            setContentView(R.layout.my_camera_landscape);
            return;
        }
        setContentView(R.layout.my_camera);
    }

    private void updateOrientation() {
        switch (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                this.orientation = 0;
                break;
            case Surface.ROTATION_90:
                this.orientation = 1;
                break;
            case Surface.ROTATION_180:
                this.orientation = 2;
                break;
            case Surface.ROTATION_270:
                this.orientation = 3;
                break;
            default:
                this.orientation = 0;
        }
    }

    /**
     * Same mapping as updateOrientation, but the value is returned instead of stored, so it
     * reflects the rotation at the moment of capture.
     */
    private int getScreenRotation() {
        int result;
        switch (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                result = 0;
                break;
            case Surface.ROTATION_90:
                result = 1;
                break;
            case Surface.ROTATION_180:
                result = 2;
                break;
            case Surface.ROTATION_270:
                result = 3;
                break;
            default:
                result = 0;
        }
        return result;
    }

    /**
     * Degrees derived from display rotation r as (90 - 90*r + 360) % 360: ROTATION_0 gives 90,
     * ROTATION_90 gives 0, ROTATION_180 gives 270, ROTATION_270 gives 180; unknown values give 90.
     */
    private int getCameraRotation() {
        int result;
        switch (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                result = 90;
                break;
            case Surface.ROTATION_90:
                result = 0;
                break;
            case Surface.ROTATION_180:
                result = 270;
                break;
            case Surface.ROTATION_270:
                result = 180;
                break;
            default:
                result = 90;
        }
        return result;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (selectedPhotos.size() == 0) {

            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the local request code ends the activity; an ALBUM_SELECTED result
        // and every other outcome leave the camera screen open.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                finish();
                return;
            }
        } else if (requestCode == UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue()) {
            return;
        }
    }

    public ImageButton getSwitchCameraButton() {
        return switchCameraButton;
    }

    public void setSwitchCameraButton(ImageButton switchCameraButton) {
        this.switchCameraButton = switchCameraButton;
    }
}
