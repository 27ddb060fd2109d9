/*
 * Fetches the photo list of the activity's current album in the current cluster and stores it in
 * the shared PhotoListManager, whose list PhotoItemClickListener later searches. The request runs
 * synchronously on whichever thread runs this Runnable.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.netmodel.GetPhotoListRsp;

/**
 * Class 加载图片列表的线程
 */
class PhotoListLoader implements Runnable {
    final ClusterPhotoTimeLineActivity activity;

    PhotoListLoader(ClusterPhotoTimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GetPhotoListRsp photoListRsp =
                ClusterDataManager.getInstance().getPhotoList(MainApplication.getAppClusterId(),
                        activity.album.getAlbumCode());
        PhotoListManager.getInstance().setPhotos(photoListRsp.getPhotos());
    }
}
