/*
 * Shows a decoded thumbnail in the activity's picture view; the loading thread posts it so that
 * the view is touched on the UI thread.
 */
package com.tencent.album.business.homeshare.camera;

import android.graphics.Bitmap;

/**
 * 更新缩略图UI
 */
class PhotoBitmapUiRunnable implements Runnable {
    final PhotoLoadThread task;
    final Bitmap bitmap;

    PhotoBitmapUiRunnable(PhotoLoadThread task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.activity.cameraPicture.setImageBitmap(this.bitmap);
    }
}
