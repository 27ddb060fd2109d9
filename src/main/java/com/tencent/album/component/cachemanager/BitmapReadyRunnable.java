/*
 * Final step of a thumbnail load, posted by BitmapLoadTask: it only forwards the stored ImageView,
 * bitmap and path to the callback, so any check of the ImageView's tag is left to that callback.
 */
package com.tencent.album.component.cachemanager;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * UI 线程上把解码结果(可能为 null)交给调用方的回调, params[0] 为原图路径.
 */
class BitmapReadyRunnable implements Runnable {

    final ImageView imageView;
    final Bitmap bmp;
    final String sourcePath;
    final BitmapCache.DisplayCallback callback;

    BitmapReadyRunnable(ImageView imageView, Bitmap bmp, String sourcePath, BitmapCache.DisplayCallback callback) {
        this.imageView = imageView;
        this.bmp = bmp;
        this.sourcePath = sourcePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onBitmapReady(imageView, bmp, sourcePath);
    }
}
