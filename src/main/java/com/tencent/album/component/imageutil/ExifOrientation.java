/*
 * Reads the EXIF orientation tag of an image file and converts it to a clockwise angle of 0, 90,
 * 180 or 270 degrees, for use by BitmapRotator.
 */
package com.tencent.album.component.imageutil;

import android.media.ExifInterface;

public class ExifOrientation {

    private ExifOrientation() {}

    public static ExifOrientation getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ExifOrientation instance = new ExifOrientation();
    }

    public int readRotation(String imagePath) {
        int rot = 0;
        // A missing tag defaults to ORIENTATION_NORMAL. Only the three pure rotation values set an
        // angle. Mirrored or unknown values, a null or empty path, and any exception while reading
        // the file all give 0, leaving the image as decoded.
        if (!(imagePath == null || imagePath.equals(""))) {
            try {
                switch (new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rot = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rot = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rot = 270;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rot;
    }
}
