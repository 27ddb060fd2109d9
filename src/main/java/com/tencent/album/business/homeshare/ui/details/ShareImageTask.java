/*
 * Background half of sharing the current photo. The handler's SHARE case does the rest.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.os.Message;

import com.tencent.album.MainApplication;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.datahelper.PhotoDataManager;

/**
 * 获取原图，成功后发送分享消息给 handler
 */
class ShareImageTask implements Runnable {
    final PhotoDetailsViewActivity activity;
    final boolean share;
    ShareImageTask(PhotoDetailsViewActivity activity, boolean share) {
        this.activity = activity;
        this.share = share;
    }

    @Override
    public void run() {
        // The bitmap is handed over through activity.bitmap, written here on the executor thread
        // and read by the handler, not through the message.
        activity.bitmap = PhotoDataManager.getInstance().getPhotoBitmap(
                MainApplication.getAppClusterId(),
                activity.currentPhoto, QB_EM_PIC_QUALITY.PQ_ORIGIN);
        if (activity.bitmap != null) {
            final Message msg = activity.handler.obtainMessage();
            // obj carries only the constructor's share flag, boxed as a Boolean.
            msg.obj = share;
            msg.what = DetailsHandlerMsg.SHARE.getCodeValue();
            activity.handler.sendMessage(msg);
        }
    }
}
