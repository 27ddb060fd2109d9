/*
 * Scales a bitmap down to the width PhotoDataManager maps from a quality level and encodes it as
 * JPEG through BitmapCompressor, returning null when no scaling is needed or it fails.
 * decodeSampledBitmap opens the file twice, first for bounds only and then to decode it subsampled
 * by a power of two so that neither side exceeds 1000 pixels. recycleBitmap frees a bitmap's
 * pixels and requests garbage collection.
 */
package com.tencent.album.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.datahelper.PhotoDataManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 图片宽度超过给定质量对应的宽度时，按比例缩放后编码成 jpg 格式；
     * @param photo 图片信息
     * @param quality 所选择的图片质量
     * @return bytes 文件流，未缩放或失败时为null
     */
    public static byte[] scaleToJpegBytes(Bitmap photo, QB_EM_PIC_QUALITY quality) {
        byte[] jpegBytes = null;
        if (photo != null) {
            int scaleToWidth = PhotoDataManager.getInstance().qualityToWidth(quality);

            //按宽度压缩
            if (photo.getWidth() > scaleToWidth) {
                // Height is scaled by the same ratio in float so the ratio isn't truncated to 0;
                // e.g. 4000×3000 scaled to width 1000 gives 1000 / 4000 × 3000 = 750.
                float targetWidth = scaleToWidth;
                Bitmap scaleBitmap = null;
                try {
                    //按图片高宽压缩
                    scaleBitmap = Bitmap.createScaledBitmap(photo, scaleToWidth,
                            (int)(targetWidth / photo.getWidth() * photo.getHeight()), false);
                } catch (Exception e) {

                    return jpegBytes;
                } catch (OutOfMemoryError e) {

                    return jpegBytes;
                }

                jpegBytes = BitmapCompressor.getInstance().compressToJpeg(scaleBitmap);

                // Only the scaled copy is recycled; the caller's photo stays usable.
                recycleBitmap(scaleBitmap);
            }
        }

        return jpegBytes;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    /**
     * 按2的幂采样，压缩图片至1000像素以下
     * @param fileName 文件名称
     * @return bitmap 图片
     * @throws IOException
     */
    public static Bitmap decodeSampledBitmap(String fileName) throws IOException {
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(fileName)));
        BitmapFactory.Options		options	= null;
        Bitmap				 bitmap = null;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        int scale = 0;
        int  MAX_SIZE=1000;
        // Finds the smallest shift that brings both sides to 1000 or less; e.g. for 4000×3000,
        // shift 2 gives 1000×750, so inSampleSize is 4.
        for (scale = 0; options.outWidth >> scale > MAX_SIZE || options.outHeight >> scale > MAX_SIZE; scale++);

        in = new BufferedInputStream(new FileInputStream(new File(fileName)));
        options.inSampleSize = (int) Math.pow(2.0, scale);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
