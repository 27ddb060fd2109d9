/*
 * Memory cache of bitmaps keyed by string, where each entry's weight is its bitmap's byte count,
 * so maxSize is a byte budget rather than an entry count.
 */
package com.tencent.album;

import android.graphics.Bitmap;
import android.util.LruCache;

class BitmapLruCache extends LruCache<String, Bitmap> {
  final MainApplication application;

  BitmapLruCache(final MainApplication application, final int maxSize) {
    super(maxSize);
    this.application = application;
  }

  @Override
  protected int sizeOf(String key, Bitmap bitmap) {
    return getBitmapSize(key, bitmap);
  }

  protected int getBitmapSize(String key, Bitmap bitmap) {
    return bitmap.getByteCount();
  }
}
