/*
 * Loads photo bitmaps off the main thread for any ImageView through one shared instance. loadImage
 * tags the view with the PhotoInfo, creates an ImageLoadHandler and submits an ImageLoadCallable
 * to the shared executor. The callable decodes through PhotoDataManager and sends the result to
 * that handler. The handler applies the bitmap only while the view's tag still equals the
 * PhotoInfo, so a view re-tagged by a later call ignores stale results. When decoding returns
 * null, the title "new" or "face" picks a placeholder drawable.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.concurrent.Callable;

/**
 * Class 图片异步加载类
 */
public class PhotoImageLoader {

    /**
     * The holder class creates the instance only when it is first used.
     */
    public synchronized static PhotoImageLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }


    private PhotoImageLoader() {
    }

    public void loadImage(String clusterId, PhotoInfo photoInfo, ImageView imageView, QB_EM_PIC_QUALITY quality) {

        // Must be set before submitting, since the handler compares against this tag.
        imageView.setTag(photoInfo);
        // Handler's no-argument constructor binds it to this thread's Looper, so loadImage must
        // run on a thread that has one, such as the main thread.
        Callable deliverCallback = new ImageLoadCallable(new ImageLoadHandler(photoInfo, imageView),
                clusterId, photoInfo, quality);

        ExecutorManager.getInstance().getExecutor().submit(deliverCallback);

    }

    private class ImageLoadHandler extends Handler {
        ImageView target;
        PhotoInfo photoInfo;

        public ImageLoadHandler(PhotoInfo info, ImageView target) {
            this.target = target;
            photoInfo = info;
        }

        @Override
        public void handleMessage(Message message) {
            // A recycled view that now shows another photo drops this result.
            if (target.getTag() != null && target.getTag().equals(photoInfo)) {
                if (message.obj != null) {
                    Bitmap image = (Bitmap) message.obj;
                    target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    target.setImageBitmap(image);
                } else {
                    if (photoInfo.getTitle().equals("new")) {
                        target.setScaleType(ImageView.ScaleType.CENTER);
                        target.setImageDrawable(MainApplication.getContext().getResources().getDrawable(R.drawable.addtopic));
                    }
                    if (photoInfo.getTitle().equals("face")) {
                        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        target.setImageDrawable(MainApplication.getContext().getResources().getDrawable(R.drawable.default_face));
                    }
                }
            }
        }
    }

    private Bitmap decodeBitmap(String clusterId, PhotoInfo photoInfo, QB_EM_PIC_QUALITY quality) {
        return PhotoDataManager.getInstance().getPhotoBitmap(clusterId, photoInfo, quality);
    }

    private class ImageLoadCallable implements Callable {
        /**
         * Holds the cluster id, not a file path; call() returns it.
         */
        private String path;
        private Handler handler;
        private QB_EM_PIC_QUALITY quality;
        private PhotoInfo photoInfo;

        @Override
        public Object call() {
            return loadAndDeliver();
        }

        public ImageLoadCallable(Handler handler, String clusterId, PhotoInfo info, QB_EM_PIC_QUALITY quality) {
            path = clusterId;
            this.handler = handler;
            this.quality = quality;
            photoInfo = info;
        }

        public String loadAndDeliver() {
            Bitmap result;

            result = decodeBitmap(path, photoInfo, quality);

            Message msg = new Message();
            // A null bitmap is sent as well, so that the handler can show a placeholder.
            msg.obj = result;
            handler.sendMessage(msg);
            return path;
        }
    }

    private static class InstanceHolder {
        static PhotoImageLoader INSTANCE = new PhotoImageLoader();
    }
}
