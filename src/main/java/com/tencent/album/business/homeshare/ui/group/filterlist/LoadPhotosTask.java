/*
 * Submitted to ExecutorManager by loadData, this fetches the album's photo list by cluster id and
 * album code, then stores it on the activity and in PhotoListManager.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.netmodel.GetPhotoListRsp;

class LoadPhotosTask implements Runnable {
    final PhotoListAfterFilter activity;

    LoadPhotosTask(PhotoListAfterFilter activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GetPhotoListRsp rsp = ClusterDataManager.getInstance().getPhotoList(MainApplication.getAppClusterId(), activity.album.getAlbumCode());
        activity.photos = rsp.getPhotos();
        // The manager's copy is what handleMessage rereads on each update message.
        PhotoListManager.getInstance().setPhotos(activity.photos);
    }
}
