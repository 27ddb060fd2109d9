/*
 * Turns a bitmap clockwise by a given number of degrees. The original is returned unchanged when
 * the angle is 0, the bitmap is null, or memory runs out.
 */
package com.tencent.album.component.imageutil;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapRotator {

    private BitmapRotator() {}

    public static BitmapRotator getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static BitmapRotator instance = new BitmapRotator();
    }

    /**
     * Returns either a new bitmap or bm itself and never recycles the input. Callers must free bm
     * only when the two differ.
     */
    public Bitmap rotate(int rot, Bitmap bm) {
        if (rot == 0 || bm == null) {
            return bm;
        }

        Matrix mtx = new Matrix();
        mtx.postRotate(rot);
        try {
            // For 90 or 270 degrees the result has width and height swapped.
            Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mtx, false);
            if (rotated != null) {
                bm = rotated;
            }
        } catch (OutOfMemoryError e) {
            // 内存不足时返回原图
        }
        return bm;
    }
}
