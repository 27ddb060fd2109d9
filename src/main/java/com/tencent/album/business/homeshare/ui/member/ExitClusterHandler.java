/*
 * Handles the reply to a leave-cluster request for the member manager activity. A message with a
 * non-null obj counts as success: the current cluster is removed from the cached cluster list, the
 * app cluster id is reset to "0", and the activity finishes with RESULT_OK. A null obj is ignored.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.os.Handler;
import android.os.Message;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.manager.ClusterListManager;
import com.tencent.album.component.datahelper.ClusterListCache;

    class ExitClusterHandler extends Handler {
        final ClusterMemberManagerActivity activity;

        ExitClusterHandler(ClusterMemberManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only whether obj is present is tested, not its content. The removal must run before
            // the list check below, because that check reads the list after the removal.
            if (msg.obj != null) {
                //家庭列表中删除本家庭
                ClusterListManager.getInstance().removeClusterData(MainApplication.getAppClusterId());
                //家庭列表中没有家庭则退出成员管理界面，跳转主页
                if (ClusterListCache.getInstance().getClusterList() == null) {
                    // The empty-list branch and the fall-through set the same id and finish the
                    // same way, so the caller sees RESULT_OK in both cases.
                    MainApplication.setAppClusterId("0");
                    activity.setResult(android.app.Activity.RESULT_OK);
                    activity.finish();
                    return;
                }
                //设置默认家庭
                MainApplication.setAppClusterId("0");
                activity.setResult(android.app.Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
