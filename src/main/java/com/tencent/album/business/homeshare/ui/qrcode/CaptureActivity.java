/*
 * Runs the camera QR scanner and also decodes a QR image picked from the device gallery; both
 * paths end by returning the decoded text to the caller. Opening the camera waits for the preview
 * surface: onResume opens it at once if the surface already exists, otherwise surfaceCreated does
 * it. onPause stops the decode handler and closes the camera. Once the camera opens, a
 * CaptureActivityHandler is made, and decoded camera results come back through handleDecode.
 * Gallery picks arrive in onActivityResult as a file path and go through decodeQRCode.
 */
package com.tencent.album.business.homeshare.ui.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.zxing.camera.CameraManager;
import com.tencent.album.component.zxing.decoding.CaptureActivityHandler;
import com.tencent.album.component.zxing.decoding.InactivityTimer;
import com.tencent.album.component.zxing.decoding.BitmapLuminanceSource;
import com.tencent.album.component.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Null until the camera opens, and set back to null in onPause so the next resume builds a
     * fresh handler.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True only between surfaceCreated and surfaceDestroyed; tells onResume whether the camera can
     * be opened right away.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Set in onResume, and false unless the ringer is in normal mode.
     */
    private boolean playBeep;
    /**
     * 扫描时是否震动
     */
    private boolean vibrate;

    /**
     * 震动时长
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * 提示音音量
     */
    private static final float BEEP_VOLUME = 0.10f;

    private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

    private ViewfinderView viewfinderView;
    private TextView localQrView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getInstance().addActivity(this);
        initViews();
        bindListeners();
        initManagers();
    }

    private void initManagers() {
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void initViews() {
        // Android requires the no-title feature to be requested before setContentView, which is
        // why this runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        localQrView = (TextView) findViewById(R.id.localQR);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    private void bindListeners() {
        ImageView backBtn = (ImageView) findViewById(R.id.backToDrawer);
        backBtn.setOnClickListener(new BackClickListener(this));

        localQrView.setOnClickListener(new OpenAlbumClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Without a surface the camera cannot be opened yet, so opening is deferred to
            // surfaceCreated.
            surfaceHolder.addCallback(this);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // In silent or vibrate mode the beep is skipped, though vibration is still enabled below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // The handler is stopped before the camera driver is closed, and nulled so that
            // initCamera creates a new one after the next resume.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
    }

    @Override
    protected void onDestroy() {
        // Frees the timer and the beep player; the camera was already closed in onPause.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        MainApplication.getInstance().removeActivity(this);
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            // On an open failure the method returns before making a handler, so no decoding runs
            // until a later resume tries again.
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        // Returns null while no handler exists, such as before the camera opens or after onPause.
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.invalidateView();
    }

    public void handleDecode(Result result, Bitmap barcode) {
        // Reports scan activity to the inactivity timer and gives beep and vibration feedback
        // before the result is returned.
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        handleResult(result);
    }

    /**
     * 处理二维码扫描结果
     */
    private void handleResult(Result result) {
        // A null result, such as a failed gallery decode, leaves the screen open so the user can
        // scan or pick again.
        if (result != null) {
            String qrResult = result.getText();
            Intent returnData = new Intent();
            Bundle bundle = new Bundle();
            // The caller reads the text under "QR_result" along with RESULT_OK.
            bundle.putString("QR_result", qrResult);
            returnData.putExtras(bundle);
            setResult(Activity.RESULT_OK, returnData);
            EventReporter.reportEvent(MainApplication.getContext(), "btn_join_by_qrcode");
            finish();
        }
    }

    private void initBeepSound() {
        // Builds the player once; later resumes keep the prepared instance until onDestroy
        // releases it.
        if (playBeep && mediaPlayer == null) {
            // Routes the hardware volume keys to the music stream that the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If loading the sound fails, the player is dropped, so playBeepAndVibrate plays
                // no sound but can still vibrate.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            // Each start plays from the beginning because the completion listener rewinds to 0.
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultonCode, Intent data) {
        super.onActivityResult(requestCode, resultonCode, data);
        // Only replies to the album request that carry an intent are handled.
        if (requestCode == UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue() && data != null) {
            String path = data.getStringExtra("path");
            if (path != null && !path.equals("")) {
                Result result = decodeQRCode(path);
                // On failure a short toast asks for a valid QR image; handleResult then does
                // nothing with the null.
                if (result == null) {
                    Toast.makeText(getApplicationContext(), "请选择有效的二维码图片", Toast.LENGTH_SHORT).show();
                }
                handleResult(result);
            }
        }
    }

    private Result decodeQRCode(String filePath) {
        Bitmap bitmap = null;
        Result result = null;
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels, so the sample size can
        // be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        // Scales the image down to roughly 200 pixels tall. A 1000-pixel-high image gives 5, which
        // BitmapFactory rounds down to the power of two 4, leaving about 250 pixels. Heights below
        // 200 give 0, which is raised to 1 for full size.
        int sampleSize = options.outHeight / 200;

        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }

        // The bitmap is turned into luminance data, binarized with ZXing's HybridBinarizer and
        // read with a QR-only reader.
        BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
        com.google.zxing.BinaryBitmap binaryMap = new com.google.zxing.BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // Each of the three ZXing decode failures is printed and leaves the result null.
            result = reader.decode(binaryMap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
