/*
 * Receives bitmaps from BitmapCache for grid cells and sets one only when its first extra
 * parameter, the path, equals the path the adapter stored as the view's tag. A mismatch means the
 * view has been rebound to another image, so the bitmap is dropped and logged.
 */
package com.tencent.album.business.homeshare.ui.localalbum;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.album.component.cachemanager.BitmapCache;

class ThumbnailLoadCallback implements BitmapCache.DisplayCallback {
    final PhotoGridAdapter adapter;

    ThumbnailLoadCallback(PhotoGridAdapter a) {
        adapter = a;
    }

    @Override
    public void onBitmapReady(ImageView view, Bitmap bmp, Object... params) {
        if (view != null && bmp != null) {
            String path = (String) params[0];
            if ((path != null) && path.equals((String) view.getTag())) {
                view.setImageBitmap(bmp);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.tag, "callback, bmp null");
        }
    }
}
