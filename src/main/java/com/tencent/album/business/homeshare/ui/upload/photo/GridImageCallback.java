/*
 * Display callback for ImageGridAdapter thumbnails. A finished bitmap is set only if the
 * ImageView's tag still equals the source path in params[0], so a recycled cell never shows
 * another image. Mismatches and null results are logged under the adapter's TAG.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.album.component.cachemanager.BitmapCache;

class GridImageCallback
    implements BitmapCache.DisplayCallback {

    final ImageGridAdapter adapter;

    GridImageCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapReady(ImageView imageView, Bitmap bmp, Object... params) {
        if (imageView != null && bmp != null) {
            String sourcePath = (String) params[0];
            // The adapter tags the view with imagePath just before each load, so a load requested
            // for an earlier row no longer matches.
            if (sourcePath != null && sourcePath.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bmp);
            } else {
                Log.e(adapter.TAG, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.TAG, "callback, bmp null");
        }
    }
}
