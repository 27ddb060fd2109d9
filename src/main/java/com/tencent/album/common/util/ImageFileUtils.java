/*
 * Both overloads end in MediaStore.Images.Media.insertImage; the shorter one only supplies a
 * millisecond timestamp as the title.
 */
package com.tencent.album.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * 把图片保存到系统相册（MediaStore），返回新图片的 content URI 字符串，失败返回 null。
 */
public class ImageFileUtils {

    /**
     * The gallery entry is named after the current time in milliseconds.
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, String.valueOf(System.currentTimeMillis()));
    }

    public static String saveBitmap(Context context, Bitmap bitmap, String title) {
        // A recycled bitmap cannot be drawn or compressed, so it is rejected before reaching the
        // content resolver.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            // The description is passed as null, and a null returned by insertImage itself passes
            // through unchanged.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
