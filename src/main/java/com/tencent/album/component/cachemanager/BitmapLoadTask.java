/*
 * Runnable holding everything one thumbnail load needs; run decodes through BitmapCache.loadBitmap
 * on the pool thread and posts the result, even null, to the cache's UI handler. The ImageView is
 * only carried through to the callback, never touched here.
 */
package com.tencent.album.component.cachemanager;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 在线程池里解码一张本地缩略图, 再回到 UI 线程交给 DisplayCallback.
 */
class BitmapLoadTask implements Runnable {

    final BitmapCache cache;
    final ImageView imageView;
    final String thumbPath;
    final String sourcePath;
    final int cellWidth;
    final BitmapCache.DisplayCallback callback;

    BitmapLoadTask(BitmapCache cache, ImageView imageView, String thumbPath, String sourcePath, int cellWidth,
                   BitmapCache.DisplayCallback callback) {
        this.cache = cache;
        this.imageView = imageView;
        this.thumbPath = thumbPath;
        this.sourcePath = sourcePath;
        this.cellWidth = cellWidth;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bmp = cache.loadBitmap(thumbPath, sourcePath, cellWidth);
        cache.uiHandler.post(new BitmapReadyRunnable(imageView, bmp, sourcePath, callback));
    }
}
