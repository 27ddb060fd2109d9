/*
 * Produces JPEG bytes of a half-size image turned upright. When the EXIF angle is 0 it hands off
 * to BitmapLoader.loadThumbBytes. Otherwise it decodes the thumbnail, rotates it, frees the
 * unrotated bitmap and encodes the result through BitmapCompressor.
 */
package com.tencent.album.component.imageutil;

import android.graphics.Bitmap;

import com.tencent.album.common.util.BitmapCompressor;

public class RotatedImageEncoder {

    private RotatedImageEncoder() {}

    public static RotatedImageEncoder getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RotatedImageEncoder instance = new RotatedImageEncoder();
    }

    public byte[] loadRotatedBytes(String imagePath) {
        int rot = ExifOrientation.getInstance().readRotation(imagePath);
        byte[] buf;
        if (rot != 0) {
            Bitmap bm = BitmapLoader.getInstance().loadThumbBitmap(imagePath);
            // A failed thumbnail decode gives null bytes.
            if (bm == null) {
                buf = null;
            } else {
                Bitmap bmRot = BitmapRotator.getInstance().rotate(rot, bm);
                // The source is recycled only when rotate produced a different bitmap. If rotate
                // returned bm itself, for example after running out of memory, recycling would
                // destroy the image about to be encoded.
                if (bmRot != null && bm != bmRot) {
                    if (bm != null && !bm.isRecycled()) {
                        bm.recycle();
                    }
                } else {
                    bmRot = bm;
                }
                buf = BitmapCompressor.getInstance().compressToJpeg(bmRot);
            }
        } else {
            buf = BitmapLoader.getInstance().loadThumbBytes(imagePath);
        }
        return buf;
    }
}
