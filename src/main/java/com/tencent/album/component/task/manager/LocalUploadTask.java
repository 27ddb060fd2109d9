/*
 * Uploads one queued local photo on UploadTaskManager's single-thread executor and removes the
 * task from the manager's lists once the server accepts it. It shares pendingTasks and
 * runningTasks with the manager, locks on the manager object for every change and saves the lists
 * after each change. A failed decode, encode or upload leaves the task in runningTasks. Because
 * saved running tasks are loaded back into pendingTasks, such a task is queued again the next time
 * the lists are loaded.
 */
package com.tencent.album.component.task.manager;

import android.graphics.Bitmap;

import com.tencent.album.MainApplication;
import com.tencent.album.common.util.BitmapCompressor;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.datahelper.cache.CameraPhotoCache;
import com.tencent.album.component.imageutil.BitmapLoader;
import com.tencent.album.component.imageutil.BitmapRotator;

import java.io.File;

class LocalUploadTask implements Runnable {
    final UploadTaskManager manager;
    final UploadTaskObject task;
    final String filePath;

    /**
     * The image is read from filePath, while the existence check uses task.getLocalFilepath().
     * UploadTaskManager passes the same path for both.
     */
    LocalUploadTask(UploadTaskManager manager, UploadTaskObject task, String filePath) {
        this.manager = manager;
        this.task = task;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        File file = new File(this.task.getLocalFilepath());
        // The source file is gone, so the task is dropped
        if(!file.exists()) {
            synchronized(manager) {
                manager.runningTasks.remove(task);
                manager.pendingTasks.remove(task);
                manager.saveTaskLists();
            }
            return;
        }

        byte[] data = null;
        // A non-zero degree means the image is decoded, rotated and re-encoded as JPEG. A zero
        // degree decodes the file at full size and re-encodes it as JPEG (quality 75).
        if (this.task.getDegree() != 0) {
            bitmap = BitmapLoader.getInstance().loadBitmap(filePath);
            if(bitmap != null) {
                // When rotate returns a new bitmap, the source is recycled at once, so two
                // full-size bitmaps are not held while compressing.
                Bitmap outputBitmap = BitmapRotator.getInstance().rotate(this.task.getDegree(), bitmap);
                if(bitmap != outputBitmap) {
                    if(!bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }
                    bitmap = null;
                }
                bitmap = outputBitmap;
            }
            if(bitmap == null) {
                // A file that cannot be decoded ends the run without touching the lists, so the
                // task stays in runningTasks.
                return;
            }
            // Encode failures, including OutOfMemoryError, are swallowed and leave data null,
            // which skips the upload below.
            try {
                data = BitmapCompressor.getInstance().compressToJpeg(bitmap);
            } catch (Exception e) {
            } catch (OutOfMemoryError error) {
            }
            if (!bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                    bitmap = null;
                    System.gc();
                } catch (Exception e) {
                }
            }
        } else {
            data = BitmapLoader.getInstance().loadBytes(filePath);
        }

        // Success means uploadPhoto returned a non-null result. Any other outcome keeps the task
        // in the manager's lists.
        if (data != null && PhotoDataManager.getInstance().uploadPhoto(this.task, data) != null) {
            synchronized(manager) {
                manager.runningTasks.remove(task);
                manager.pendingTasks.remove(task);
                // Clean up temporary files once no upload is left
                if(manager.runningTasks.size() + manager.pendingTasks.size() == 0) {
                    FileUtils.clearTmpDir(MainApplication.getContext());
                    CameraPhotoCache.getInstance().deleteCameraFiles();
                }
                manager.saveTaskLists();
            }
        }
    }
}
