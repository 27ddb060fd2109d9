/*
 * Reads an image file as rotated bytes on the shared executor and uploads them either as the
 * user's avatar or as an album cover. uploadAvatar and uploadCoverImage only build a task and
 * submit it. Each task calls RotatedImageEncoder.loadRotatedBytes and, when that returns non-null
 * bytes, passes them to PhotoDataManager.
 */
package com.tencent.album.component.task.avatar;

import android.os.Handler;
import android.os.Message;

import com.tencent.album.common.photodataenums.EM_UPLOAD_PHOTO_TYPE;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.imageutil.RotatedImageEncoder;
import com.tencent.album.component.model.netmodel.UploadAvatarRsp;

/**
 * Singleton that reads a photo's rotated bytes and uploads them on the shared executor.
 * pickedImagePath is only stored here and is not read by either task.
 */
public final class AvatarUploader {
    private String pickedImagePath;

    private AvatarUploader() {
    }

    public static final AvatarUploader getInstance() {
        return AvatarUploaderHolder.INSTANCE;
    }

    public void setPickedImagePath(String path) {
        pickedImagePath = path;
    }

    public String getPickedImagePath() {
        return pickedImagePath;
    }

    /**
     * The handler receives one message whose obj is the UploadAvatarRsp. When the file yields no
     * bytes, no message is sent at all, so the caller should not wait on one unconditionally.
     */
    public void uploadAvatar(Handler handler, String uploadKey, String imagePath) {
        ExecutorManager.getInstance().submit(new AvatarUploadTask(handler, uploadKey, imagePath));
    }

    /**
     * When loadRotatedBytes returns null, the request ends without any upload. Otherwise
     * clusterCode and albumCode reach PhotoDataManager together with the photo type.
     */
    public void uploadCoverImage(Handler handler, String path, String albumCode, String clusterCode, EM_UPLOAD_PHOTO_TYPE fromType) {
        ExecutorManager.getInstance().submit(new PhotoUploadTask(handler, path, albumCode, clusterCode, fromType));
    }

    private class PhotoUploadTask implements Runnable {
        private EM_UPLOAD_PHOTO_TYPE photoType;
        private String localPath;
        private String albumCode;
        private String clusterCode;
        private Handler handler;

        public PhotoUploadTask(Handler handle, String path, String album, String cluster, EM_UPLOAD_PHOTO_TYPE type) {
            handler = handle;
            localPath = path;
            albumCode = album;
            clusterCode = cluster;
            photoType = type;
        }

        @Override
        public void run() {
            byte[] data = RotatedImageEncoder.getInstance().loadRotatedBytes(localPath);
            if (data != null) {
                PhotoDataManager.getInstance().uploadCoverImage(data, clusterCode, albumCode, photoType);
            }
        }
    }

    private class AvatarUploadTask implements Runnable {
        private String uploadKey;
        private String filePath;
        private Handler handler;

        public AvatarUploadTask(Handler handle, String key, String path) {
            handler = handle;
            uploadKey = key;
            filePath = path;
        }

        @Override
        public void run() {
            byte[] data = RotatedImageEncoder.getInstance().loadRotatedBytes(filePath);
            if (data != null) {
                // The network call runs on the executor thread. The response, null if
                // PhotoDataManager returns null, is handed to the handler's thread as msg.obj.
                UploadAvatarRsp response = PhotoDataManager.getInstance().uploadAvatar(data, uploadKey);
                Message msg = handler.obtainMessage();
                msg.obj = response;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class.
     */
    static class AvatarUploaderHolder {
        static AvatarUploader INSTANCE = new AvatarUploader();
    }
}
