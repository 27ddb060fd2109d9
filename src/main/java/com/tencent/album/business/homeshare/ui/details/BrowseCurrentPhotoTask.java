/*
 * Records one view of the photo at the given index in activity.photoList: it increments the
 * session browse counter, reports a browsePhoto event and adds the photo's safe code as a
 * footprint. The index is used as given, so it must be valid for photoList.
 */
package com.tencent.album.business.homeshare.ui.details;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.datahelper.FootPrintDataManager;
import com.tencent.album.component.datahelper.SessionActionCounter;
import com.tencent.album.component.model.cluster.PhotoInfo;

class BrowseCurrentPhotoTask implements Runnable {
    final PhotoDetailsViewActivity activity;
    final int position;
    BrowseCurrentPhotoTask(PhotoDetailsViewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // 记录浏览图片
        SessionActionCounter.getInstance().increment(SessionActionCounter.browsePhotosKey);
        EventReporter.reportEvent(MainApplication.getContext(), "browsePhoto");
        FootPrintDataManager.getInstance().addFootPrint(activity.photoList.get(position).getSafeCode());
    }
}
