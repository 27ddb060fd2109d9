/*
 * Receives album thumbnails from BitmapCache and sets one only if the view still belongs to the
 * same image, that is, when the first extra argument equals the path stored as the view's tag.
 * Otherwise, or when the view or the bitmap is null, it logs under the adapter's tag and leaves
 * the view unchanged.
 */
package com.tencent.album.business.homeshare.ui.upload.base;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.tencent.album.component.cachemanager.BitmapCache;

class ThumbnailCallback implements BitmapCache.DisplayCallback {
    final ImageBucketAdapter adapter;

    ThumbnailCallback(ImageBucketAdapter imageBucketAdapter) {
        this.adapter = imageBucketAdapter;
    }
    
    @Override
    public void onBitmapReady(ImageView imageView, Bitmap bmp, Object... objects) {
      if(imageView != null && bmp != null){
          // Needs at least one extra argument, and it must be a String. An empty array or an
          // argument of another type throws here.
          String tag = (String) objects[0];
          if(tag != null && tag.equals((String)imageView.getTag())){
              imageView.setImageBitmap(bmp);  
          }else {
               Log.e(adapter.tag, "callback, bmp not match");
          }

      }else {
           Log.e(adapter.tag, "callback, bmp null");
      }
    }
    

}
