/*
 * Shares an invite to the current cluster as a web page, through the member-management activity's
 * shareSender. The link is built from the app-wide cluster id and the title comes from the
 * share_title string. The text is built from the activity's clusterName, and the thumbnail is the
 * first shared photo at PQ_320 quality when there is one.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.graphics.Bitmap;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.share.ShareUrlBuilder;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.model.cluster.PhotoInfo;

class ShareInviteRunnable implements Runnable {

    final ClusterMemberManagerActivity activity;

    ShareInviteRunnable(ClusterMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The first photo of the shared list becomes the thumbnail. If that list is empty, the
        // invite is shared without a thumbnail.
        PhotoInfo photoInfo = PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos().isEmpty() ? null
                : PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos().get(0);
        // The app-wide cluster id is read when the task runs. The same id keys both this bitmap
        // lookup and the share URL below, so a cluster switch before run changes both.
        Bitmap fPhotoBm = photoInfo == null ? null
                : com.tencent.album.component.datahelper.PhotoDataManager.getInstance().getPhotoBitmap(MainApplication.getAppClusterId(), photoInfo,
                QB_EM_PIC_QUALITY.PQ_320);
        activity.shareSender.shareWebPage(
                ShareUrlBuilder.getInstance().buildWeixinShareUrl(MainApplication.getAppClusterId()),
                activity.getResources().getString(R.string.share_title),
                ShareUrlBuilder.getInstance().buildInviteText(activity.clusterName), fPhotoBm, true);
    }
}
