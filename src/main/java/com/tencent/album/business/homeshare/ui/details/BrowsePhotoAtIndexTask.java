/*
 * Does the same three records as BrowseCurrentPhotoTask: the session browse counter, the
 * browsePhoto event and the footprint for the photo's safe code. It only does them when the index
 * is below photoList's size at the moment the task runs.
 */
package com.tencent.album.business.homeshare.ui.details;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.datahelper.FootPrintDataManager;
import com.tencent.album.component.datahelper.SessionActionCounter;
import com.tencent.album.component.model.cluster.PhotoInfo;

class BrowsePhotoAtIndexTask implements Runnable {
    final PhotoDetailsViewActivity activity;
    final int position;
    BrowsePhotoAtIndexTask(PhotoDetailsViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // 记录浏览图片
        if (position < activity.photoList.size()) {
            // An index equal to the size, such as 5 in a five-photo list, skips all three records.
            SessionActionCounter.getInstance().increment(SessionActionCounter.browsePhotosKey);
            EventReporter.reportEvent(MainApplication.getContext(), "browsePhoto");
            FootPrintDataManager.getInstance().addFootPrint(activity.photoList.get(position).getSafeCode());
        }
    }
}
