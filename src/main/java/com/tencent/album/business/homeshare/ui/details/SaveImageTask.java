package com.tencent.album.business.homeshare.ui.details;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.album.MainApplication;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.common.util.ImageFileUtils;
import com.tencent.album.component.datahelper.PhotoDataManager;

/**
 * 获取原图并保存到本地，成功后把保存路径发给 handler，失败时发 null。
 */
class SaveImageTask implements Runnable {
    /**
     * Always answers with a SAVE message: obj is the saved path, or null when the original cannot
     * be fetched or saving returns no path.
     */
    final PhotoDetailsViewActivity activity;
    SaveImageTask(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = PhotoDataManager.getInstance().getPhotoBitmap(
                MainApplication.getAppClusterId(), activity.currentPhoto,
                QB_EM_PIC_QUALITY.PQ_ORIGIN);
        String destPath = null;
        if (bitmap != null) {
            destPath = ImageFileUtils.saveBitmap(activity.getApplicationContext(),
                    bitmap);

            /* 这里不需要bitmap，因而将其释放 */
            if (!bitmap.isRecycled()) {
                // Recycled whether or not the save succeeded; nothing else holds this bitmap.
                bitmap.recycle();
            }
        }
        final Message msg = activity.handler.obtainMessage();
        msg.obj = destPath;
        msg.what = DetailsHandlerMsg.SAVE.getCodeValue();
        activity.handler.sendMessage(msg);
    }
}
