/*
 * Serves grid thumbnails from the application's shared LruCache when present, otherwise hands a
 * BitmapLoadTask to the ExecutorManager pool. The task calls back into loadBitmap on a worker
 * thread, then posts a BitmapReadyRunnable through uiHandler so the callback runs on the main
 * thread. A cache hit instead calls the callback directly on the caller's thread before displayBmp
 * returns.
 */
package com.tencent.album.component.cachemanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.imageutil.BitmapLoader;

/**
 * 本地图片网格的异步缩略图加载. 有缩略图文件就解码缩略图, 否则按格子宽度(屏宽的1/3)对原图采样;
 * 结果按原图路径放进 MainApplication 的内存 LruCache, 在 UI 线程回调 DisplayCallback,
 * params[0] 为原图路径(调用方用它和 ImageView 的 tag 比较).
 */
public class BitmapCache {

    /**
     * Bound to the main looper so posts from worker threads run on the UI thread.
     */
    final Handler uiHandler = new Handler(Looper.getMainLooper());

    public interface DisplayCallback {
        void onBitmapReady(ImageView imageView, Bitmap bmp, Object... params);
    }

    public void displayBmp(ImageView imageView, String thumbPath, String sourcePath, DisplayCallback callback) {
        if (sourcePath == null) {
            // With no source path the callback is never invoked.
            return;
        }
        Bitmap bmp = MainApplication.getLruCache().get(sourcePath);
        if (bmp != null && !bmp.isRecycled()) {
            callback.onBitmapReady(imageView, bmp, sourcePath);
            return;
        }
        // Example: a 1080-pixel-wide screen gives cells of 360.
        int cellWidth = imageView.getResources().getDisplayMetrics().widthPixels / 3;
        ExecutorManager.getInstance().submit(new BitmapLoadTask(this, imageView, thumbPath, sourcePath, cellWidth, callback));
    }

    /**
     * 工作线程调用: 先缩略图文件, 再原图采样; 成功则存入缓存.
     */
    Bitmap loadBitmap(String thumbPath, String sourcePath, int cellWidth) {
        Bitmap bmp = BitmapLoader.getInstance().loadBitmap(thumbPath);
        if (bmp == null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // If the bounds decode fails the loop does not run and the sample size stays 1.
            options.inSampleSize = 1;
            // 采样到两边都不小于格子宽度为止, 例如 4000x3000 的原图在 1080 宽的屏上取 8.
            while (bounds.outWidth / (options.inSampleSize * 2) >= cellWidth
                    && bounds.outHeight / (options.inSampleSize * 2) >= cellWidth) {
                options.inSampleSize *= 2;
            }
            bmp = BitmapLoader.getInstance().loadBitmapWithOptions(sourcePath, options);
        }
        if (bmp != null) {
            // Keyed by source path, so the next displayBmp for this image hits the cache whichever
            // file was decoded.
            MainApplication.getLruCache().put(sourcePath, bmp);
        }
        return bmp;
    }
}
