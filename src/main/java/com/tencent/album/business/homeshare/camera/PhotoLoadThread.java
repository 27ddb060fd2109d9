/*
 * Turns a captured photo held in the activity's byte cache into a temp file and a small rotated
 * thumbnail, off the UI thread. It writes the bytes to disk and drops the cache entry, reads the
 * EXIF orientation and lets the activity adjust it for the device direction. It then records that
 * code for the file, decodes a downsampled bitmap and rotates it. Finally it registers the path
 * with the camera photo cache and posts the thumbnail to the UI thread.
 */
package com.tencent.album.business.homeshare.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.tencent.album.MainApplication;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.datahelper.cache.CameraPhotoCache;
import com.tencent.album.component.imageutil.ImageOrientation;

/**
 * 读取照片和旋转线程
 * 
 */
class PhotoLoadThread extends Thread {
    final ClusterCameraActivity activity;
    final String path;
    final int orientation;
    final Integer direction;
    final int size;

    PhotoLoadThread(ClusterCameraActivity activity, String path,
            int orientation, Integer direction, int size) {
        this.activity = activity;
        this.path = path;
        this.orientation = orientation;
        this.direction = direction;
        this.size = size;
    }

    @Override
    public void run() {
        try {
            // 获取拍照byte
            byte[] bs = activity.pictureCache.get(path);
            FileUtils.writeBytesToTmp(MainApplication.getContext(), path, bs);
            activity.pictureCache.remove(path);

            // 读取旋转效果
            ExifInterface exif = new ExifInterface(FileUtils.getTmpPath(
                    MainApplication.getContext(), path));
            int orientationCode = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            orientationCode = activity.angleFromDirection(direction, orientationCode);

            // 记录旋转角度
            ImageOrientation.getInstance().writeOrientationCode(
                    FileUtils.getTmpPath(MainApplication.getContext(), path),
                    orientationCode);

            int sampleSize = 10;
            if (activity.cameraView.getPictureSize() != null) {
                // With a picture size known, the sample size scales with size: for example, 1800
                // gives 1800 / 180 = 10, and any size under 180 gives 0, which BitmapFactory
                // treats as 1.
                sampleSize = size / 180;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;

            Bitmap bitmap = null;
            // 读取缩小缓存图
            bitmap = BitmapFactory.decodeFile(FileUtils.getTmpPath(
                    MainApplication.getContext(), path), options);

            // 旋转
            bitmap = ImageOrientation.getInstance().rotateBitmap(
                    ImageOrientation.getInstance().degreesFromCode(
                            orientationCode), bitmap);

            CameraPhotoCache.getInstance().addCameraFile(path);
            activity.runOnUiThread(new PhotoBitmapUiRunnable(this, bitmap));
        } catch (Exception e) {
            // Any failure, including an I/O error while reading the EXIF data, stops the thread
            // before the thumbnail is posted or the path is registered.
            e.printStackTrace();
        }
    }
}
