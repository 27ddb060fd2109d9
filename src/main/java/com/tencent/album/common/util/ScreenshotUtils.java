package com.tencent.album.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截取当前界面（窗口的 decor view）为位图。
 */
public class ScreenshotUtils {

    /**
     * Null while the window has not been laid out yet (zero size).
     */
    public static Bitmap capture(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView.getWidth() <= 0 || decorView.getHeight() <= 0) {
            return null;
        }
        Bitmap screenshot = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(),
                Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(screenshot));
        return screenshot;
    }
}
