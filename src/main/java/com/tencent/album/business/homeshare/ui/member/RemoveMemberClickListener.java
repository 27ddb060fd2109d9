/*
 * Asks ClusterMemberManager to remove the member at activity.selectedPosition. The reply goes to
 * activity.clusterHandler.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

import com.tencent.album.component.model.cluster.UserInfoEx;
import com.tencent.album.component.task.manager.ClusterMemberManager;

import java.util.ArrayList;

    class RemoveMemberClickListener implements View.OnClickListener {
        final ClusterMemberManagerActivity activity;

        RemoveMemberClickListener(ClusterMemberManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> members = new ArrayList<String>();
            // selectedPosition was set by MemberItemClickListener. If the cuid is null or empty,
            // an empty list is still sent.
            String cuid = activity.clusterData.getUsers().get(activity.selectedPosition).getUserinfo().getCuid();
            if (cuid != null && !cuid.equals("")) {
                members.add(cuid);
            }
            ClusterMemberManager.getInstance().removeMembers(activity.clusterHandler, members);
        }
    }
