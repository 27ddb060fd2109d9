/*
 * Executor job that deletes the current photo by its safe code. It sends the response to the
 * activity's handler as a DELETE message.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.os.Message;

import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.model.netmodel.DeletePhotoRsp;

class DeletePhotoTask implements Runnable {
    final PhotoDetailsViewActivity activity;

    DeletePhotoTask(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If there is no current photo or no handler, nothing is deleted or sent. Otherwise the
        // response goes out as obj whatever it is.
        if (activity.currentPhoto != null && activity.handler != null) {
            final DeletePhotoRsp response = PhotoDataManager.getInstance()
                    .deletePhoto(activity.currentPhoto.getSafeCode());
            final Message msg = activity.handler.obtainMessage();
            msg.obj = response;
            msg.what = DetailsHandlerMsg.DELETE.getCodeValue();
            activity.handler.sendMessage(msg);
        }
    }
}
