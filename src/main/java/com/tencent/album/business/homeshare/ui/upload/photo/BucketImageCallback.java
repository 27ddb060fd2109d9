/*
 * Display callback for BucketListAdapter's cover thumbnails. A finished bitmap is set on the
 * ImageView only if the view's tag still equals the source path in params[0], so a recycled row
 * never shows another bucket's cover.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.album.component.cachemanager.BitmapCache;

class BucketImageCallback
    implements BitmapCache.DisplayCallback {

    final BucketListAdapter adapter;

    BucketImageCallback(BucketListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapReady(ImageView imageView, Bitmap bmp, Object... params) {
        if (imageView != null && bmp != null) {
            String sourcePath = (String) params[0];
            // The camera row's tag is null, so it never matches and a late load for that row is
            // dropped.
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
