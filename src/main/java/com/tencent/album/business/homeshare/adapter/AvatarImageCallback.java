/*
 * Delivers bitmaps from BitmapCache to avatar grid cells, setting one only while the view's tag
 * still equals the path given as the first extra parameter, so stale loads for recycled cells are
 * logged and dropped.
 */
package com.tencent.album.business.homeshare.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.album.component.cachemanager.BitmapCache;

class AvatarImageCallback implements BitmapCache.DisplayCallback {
    final AvatarGridAdapter adapter;

    AvatarImageCallback(AvatarGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapReady(ImageView imageView, Bitmap bmp, Object... params) {
        if (imageView == null || bmp == null) {
            Log.e(this.adapter.logTag, "callback, bmp null");
            return;
        }
        // params[0] is expected to carry the path the load was started for.
        String path = (String) params[0];
        if (path == null || !path.equals((String) imageView.getTag())) {
            Log.e(this.adapter.logTag, "callback, bmp not match");
            return;
        }
        imageView.setImageBitmap(bmp);
    }
}
