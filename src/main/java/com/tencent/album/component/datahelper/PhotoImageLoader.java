/*
 * Loads photo bitmaps on a shared executor and shows them on the UI through a Handler. loadImage
 * tags the view with the requested photo, the background task decodes through PhotoDataManager,
 * and the handler sets the bitmap only if the view's tag still matches. A recycled view therefore
 * keeps only the image of its latest request.
 */
package com.tencent.album.component.datahelper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.concurrent.Callable;

//异步加载图片
public class PhotoImageLoader {

    private PhotoImageLoader() {
    }

    private static class SingletonHolder {
        static PhotoImageLoader instance = new PhotoImageLoader();
    }

    public static synchronized PhotoImageLoader getInstance() {
        return SingletonHolder.instance;
    }

    //load the image into imageview
    //imageview中保存了对应照片的信息(photoid/localphotoid/photourl)
    public void loadImage(String photoKey, PhotoInfo photoInfo, ImageView imageview, QB_EM_PIC_QUALITY quality) {
        // The tag must be set before submitting; the handler compares against it later to drop
        // stale results.
        imageview.setTag(photoInfo);
        // The handler is created on the calling thread and binds to that thread's Looper, so
        // loadImage must run on a thread that has one, normally the main thread.
        ExecutorManager.getInstance().getExecutor().submit(new LoadTask(new ImageLoadHandler(photoInfo, imageview),
                photoKey, photoInfo, quality));
    }

    private class LoadTask implements Callable {
        private PhotoInfo photoInfo;
        private String photoId;
        private Handler handler;
        private QB_EM_PIC_QUALITY quality;

        public LoadTask(Handler handler, String photoId, PhotoInfo photoInfo,
                        QB_EM_PIC_QUALITY quality) {
            this.photoId = photoId;
            this.handler = handler;
            this.quality = quality;
            this.photoInfo = photoInfo;
        }

        @Override
        public Object call() {
            return loadAndPost();
        }

        /**
         * Returns the photo key whether or not decoding succeeded; a null bitmap sends no message,
         * so the view keeps its current image.
         */
        public String loadAndPost() {
            Message msg = new Message();
            msg.obj = decodeBitmap(photoId, photoInfo, quality);
            if (msg.obj != null) {
                handler.sendMessage(msg);
            }
            return photoId;
        }

    }

    private class ImageLoadHandler extends Handler {
        ImageView view;
        PhotoInfo photoInfo;

        public ImageLoadHandler(PhotoInfo photoInfo, ImageView view) {
            this.view = view;
            this.photoInfo = photoInfo;
        }

        @Override
        public void handleMessage(Message msg) {
            //使用tag来避免请求错序
            if (view.getTag().equals(photoInfo) && msg.obj != null) {
                Bitmap bitmap = (Bitmap) msg.obj;
                view.setImageBitmap(bitmap);
            }
        }
    }

    private Bitmap decodeBitmap(String photoId, PhotoInfo photoInfo, QB_EM_PIC_QUALITY quality) {
        return PhotoDataManager.getInstance().getPhotoBitmap(photoId, photoInfo, quality);
    }


}
