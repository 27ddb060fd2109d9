/*
 * Runnable that calls addClusterMember with the activity's safeCode and JCM_CLUSTER_ID, then posts
 * the outcome to joinHandler. A non-null result is sent with what 0 and the ClusterMemberData in
 * obj, and a null result is sent with what 1 and no obj.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.os.Message;

import com.tencent.album.common.constant.JOIN_CLS_METHOD;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.cluster.ClusterMemberData;

/** 群成员管理线程. */
class ClusterMemberLoadRunnable implements Runnable {

    final PhotoListActivity activity;

    ClusterMemberLoadRunnable(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClusterMemberData cluster = ClusterDataManager.getInstance().addClusterMember(activity.safeCode, JOIN_CLS_METHOD.JCM_CLUSTER_ID);
        // A plain new Message is used; sendMessage sets joinHandler as its target.
        Message msg = new Message();
        if (cluster != null) {
            msg.obj = cluster;
            msg.what = 0;
        } else {
            msg.what = 1;
        }
        activity.joinHandler.sendMessage(msg);
    }
}
