/*
 * Loads the current photo at original quality off the UI thread and always answers with a
 * VIEW_ORIGINAL message. That message's obj is "fail" when the fetch returned null, and null
 * otherwise.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.graphics.Bitmap;
import android.os.Message;

import com.tencent.album.MainApplication;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.datahelper.PhotoDataManager;

class ViewOriginalTask implements Runnable {
    final PhotoDetailsViewActivity activity;
    ViewOriginalTask(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        final Bitmap bitmap = PhotoDataManager.getInstance().getPhotoBitmap(
                MainApplication.getAppClusterId(), activity.currentPhoto,
                QB_EM_PIC_QUALITY.PQ_ORIGIN);
        final Message msg = activity.handler.obtainMessage();
        if (bitmap == null) {
            msg.obj = "fail";
        } else {
            // The photo is captured now, so a later change to currentPhoto cannot redirect the
            // update to another cell.
            final Object tag = activity.currentPhoto;
            // Posted before the message is sent, so on the handler's queue the cell update runs
            // before VIEW_ORIGINAL is handled.
            activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    ViewPagerCell cell = activity.viewPager.findViewWithTag(tag);
                    // If no view carries the tag any more, the bitmap is not attached anywhere.
                    if (cell != null) {
                        cell.setMainBitmap(bitmap);
                        cell.showItemImage();
                    }
                }
            });
        }
        msg.what = DetailsHandlerMsg.VIEW_ORIGINAL.getCodeValue();
        activity.handler.sendMessage(msg);
    }
}
