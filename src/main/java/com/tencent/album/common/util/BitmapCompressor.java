/*
 * Converts bitmaps to JPEG bytes at the maximum quality of 100 and decodes byte arrays back into
 * bitmaps through one shared instance, returning null for a null bitmap, an empty array or a
 * failed decode.
 */
package com.tencent.album.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {
    private static BitmapCompressor instance = new BitmapCompressor();

    public static BitmapCompressor getInstance() {
        if (instance == null) {
            instance = new BitmapCompressor();
        }
        return instance;
    }

    public byte[] compressToJpeg(Bitmap photo) {
        if (photo == null) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public Bitmap decodeBitmap(byte[] photoBytes) {
        if (photoBytes.length == 0) {
            return null;
        }

        try {
            // 能抓到 OOM 异常
            return BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
        } catch(Exception e) {

        } catch (OutOfMemoryError e) {

        }

        // Reached when decoding threw; OutOfMemoryError needs its own catch because Errors are not
        // Exceptions.
        return null;
    }

}
