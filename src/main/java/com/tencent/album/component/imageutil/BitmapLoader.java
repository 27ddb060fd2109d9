/*
 * Decodes image files into Bitmaps or JPEG byte arrays at full or reduced sample sizes, and can
 * also turn them upright from their EXIF orientation. Every loader goes through createOptions and
 * decodeBitmap, so a null or empty path or a failed decode gives null instead of an error. The
 * byte-array loaders encode with toJpegBytes and then recycle the decoded bitmap. The oriented
 * loaders ask ExifOrientation for the angle and BitmapRotator for the turn.
 */
package com.tencent.album.component.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapLoader {

    private final int fullSampleSize = 1; // 原始大小
    private final int defaultSampleSize = 1;
    /**
     * An inSampleSize of 2 halves each side, so a 4000x3000 photo decodes to 2000x1500, a quarter
     * of the pixels. An inSampleSize of 1 keeps the full size.
     */
    private final int thumbSampleSize = 2; // 略小图

    private BitmapLoader() {}

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded on the first call,
     * and JVM class initialization makes that thread-safe.
     */
    public static BitmapLoader getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final BitmapLoader instance = new BitmapLoader();
    }

    /** 加载图片为Jpeg的byte[]，原图大小 */
    public byte[] loadBytes(String imagePath) {
        Bitmap bitmap = decodeBitmap(imagePath, createOptions(fullSampleSize));
        byte[] result;
        // A failed decode yields null bytes. Otherwise the bitmap is recycled right after
        // encoding, so the caller only ever owns the byte array.
        if (bitmap == null) {
            result = null;
        } else {
            result = toJpegBytes(bitmap);
            recycleBitmap(bitmap);
        }
        return result;
    }

    /** 加载图片为Jpeg的byte[]，略小图 */
    public byte[] loadThumbBytes(String imagePath) {
        // Same flow as loadBytes but decoded at half width and height, giving a smaller JPEG.
        Bitmap bitmap = decodeBitmap(imagePath, createOptions(thumbSampleSize));
        byte[] result;
        if (bitmap == null) {
            result = null;
        } else {
            result = toJpegBytes(bitmap);
            recycleBitmap(bitmap);
        }
        return result;
    }

    /**
     * Frees the pixel memory now instead of waiting for collection, so the bitmap must not be
     * drawn afterwards. System.gc() is only a hint to the runtime.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            System.gc();
        }
    }

    private byte[] toJpegBytes(Bitmap bitmap) {
        byte[] result;
        if (bitmap == null) {
            result = null;
        } else {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Quality 75 on the 0–100 JPEG scale. Closing a ByteArrayOutputStream has no effect,
            // so the catch below is not expected to run.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, os);
            result = os.toByteArray();
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** 加载图片为Bitmap，原图大小 */
    public Bitmap loadBitmap(String imagePath) {
        // Unlike loadBytes, the caller owns the returned bitmap and is responsible for recycling
        // it.
        return decodeBitmap(imagePath, createOptions(fullSampleSize));
    }

    /** 加载图片为Bitmap，略小图 */
    public Bitmap loadThumbBitmap(String path) {
        return decodeBitmap(path, createOptions(thumbSampleSize));
    }

    /** 加载图片，原图大小，并旋转 */
    public Bitmap loadOrientedBitmap(String imagePath) {
        Bitmap bitmap;
        if (imagePath == null || imagePath.equals("")) {
            bitmap = null;
        } else {
            // defaultSampleSize is 1, so this decodes at full size like loadBitmap.
            Bitmap bm = decodeBitmap(imagePath, createOptions(defaultSampleSize));
            if (bm == null) {
                bitmap = null;
            } else {
                // BitmapFactory does not apply the EXIF orientation, so the angle is read from the
                // file itself. An angle of 0 returns bm unchanged.
                int rot = ExifOrientation.getInstance().readRotation(imagePath);
                bitmap = BitmapRotator.getInstance().rotate(rot, bm);
            }
        }
        return bitmap;
    }

    /** 加载图片，1/4大小，并旋转 */
    public Bitmap loadOrientedThumbBitmap(String imagePath) {
        Bitmap bitmap;
        if (imagePath == null || imagePath.equals("")) {
            bitmap = null;
        } else {
            // Sample size 4 keeps a quarter of each side, so a 4000x3000 photo becomes 1000x750.
            Bitmap bm = decodeBitmap(imagePath, createOptions(4));
            if (bm == null) {
                bitmap = null;
            } else {
                int rot = ExifOrientation.getInstance().readRotation(imagePath);
                bitmap = BitmapRotator.getInstance().rotate(rot, bm);
            }
        }
        return bitmap;
    }

    /** 加载图片后，旋转 */
    public Bitmap loadBitmapWithOptions(String path, BitmapFactory.Options options) {
        // The caller's options are used as given, so their inSampleSize and other fields decide
        // the decode. Null options give null.
        Bitmap bm = decodeBitmap(path, options);
        Bitmap result;
        if (bm == null) {
            result = null;
        } else {
            int rot = ExifOrientation.getInstance().readRotation(path);
            result = BitmapRotator.getInstance().rotate(rot, bm);
        }
        return result;
    }

    private BitmapFactory.Options createOptions(int sample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return options;
    }

    /**
     * A null or empty path or null options yields null without touching the file. An
     * OutOfMemoryError is caught, so callers see null rather than a crash, as they also do when
     * BitmapFactory cannot decode the file.
     */
    private Bitmap decodeBitmap(String path, BitmapFactory.Options options) {
        if (!(path == null || path.equals("") || options == null)) {
            try {
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                System.gc();
            }
        }
        return null;
    }
}
