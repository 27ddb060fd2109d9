/*
 * Maps a small orientation code to an EXIF orientation value and a clockwise angle, rotates
 * bitmaps, and writes the orientation tag back into a file. degreesFromCode and
 * writeOrientationCode repeat the same code-to-EXIF mapping. If one is changed without the other,
 * the tag written for a code will disagree with the angle reported for it.
 */
package com.tencent.album.component.imageutil;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;

public class ImageOrientation {
    public static final String albumDir =
            Environment.getExternalStorageDirectory().toString() + "/AndroidMedia/";
    private final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private ImageOrientation() {
    }

    public static ImageOrientation getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ImageOrientation instance = new ImageOrientation();
    }

    /**
     * Mapping: code 0 gives EXIF 6 and 90 degrees, code 3 gives EXIF 3 and 180, code 2 gives EXIF
     * 8 and 270. Any other code, such as 1, gives EXIF 1 and 0 degrees.
     */
    public int degreesFromCode(int code) {
        int exifCode = 1;
        int degrees = 0;

        // 方向码转换为EXIF方向值
        if (code == 0) {
            exifCode = 6;
        } else if (code == 3) {
            exifCode = 3;
        } else if (code == 2) {
            exifCode = 8;
        } else {
            exifCode = 1;
        }


        if (exifCode == 6) {
            degrees = 90;
        } else if (exifCode == 3) {
            degrees = 180;
        } else if (exifCode == 8) {
            degrees = 270;
        }

        return degrees;
    }

    /**
     * The bitmap must be non-null and is not recycled here. Filtering is on, so rotated edges are
     * smoothed.
     */
    public Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        Matrix matrix = new Matrix();

        matrix.postRotate(degrees);
        Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return newBmp;
    }

    /**
     * Rewrites the tag in the file through saveAttributes. An IOException is only printed, so
     * callers get no signal that the write failed.
     */
    public void writeExifOrientation(String imagePath, int exifCode) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);

            String exifValue = String.valueOf(exifCode);

            exif.setAttribute(ExifInterface.TAG_ORIENTATION, exifValue);
            exif.saveAttributes();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: code 2 writes EXIF value 8, which degreesFromCode reports as 270 degrees.
     */
    public void writeOrientationCode(String imagePath, int code) {
        int exifCode = 1;


        // 方向码转换为EXIF方向值
        if (code == 0) {
            exifCode = 6;
        } else if (code == 3) {
            exifCode = 3;
        } else if (code == 2) {
            exifCode = 8;
        } else {
            exifCode = 1;
        }

        writeExifOrientation(imagePath, exifCode);
    }
}
