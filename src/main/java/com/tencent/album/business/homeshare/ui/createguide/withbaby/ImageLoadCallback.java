/*
 * Puts a loaded bitmap into its image view only when the first extra parameter still equals the
 * view's tag, so a reused grid cell never shows another item's picture. Null results and
 * mismatches are only logged.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.album.component.cachemanager.BitmapCache;

class ImageLoadCallback implements BitmapCache.DisplayCallback {

    final ImageGridAdapter adapter;
    
    ImageLoadCallback(ImageGridAdapter adapter) {
	this.adapter = adapter;
    }
    
    @Override
    public void onBitmapReady(ImageView iv, Bitmap bmp, Object... params) {
	if (iv == null || bmp == null) {
	    Log.e(adapter.tag, "callback, bmp null");

	} else {
	    String tag = (String) params[0];
	    if (tag != null && tag.equals((String) iv.getTag())) {
		iv.setImageBitmap(bmp);
	    } else {
		Log.e(adapter.tag, "callback, bmp not match");
	    }
	}
    }
}
