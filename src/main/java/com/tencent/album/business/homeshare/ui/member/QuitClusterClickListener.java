/*
 * Asks ClusterMemberManager to remove the current user from the cluster. The reply goes to
 * activity.memberHandler.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.task.manager.ClusterMemberManager;

import java.util.ArrayList;

    class QuitClusterClickListener implements View.OnClickListener {
        final ClusterMemberManagerActivity activity;

        QuitClusterClickListener(ClusterMemberManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> members = new ArrayList<String>();
            String cuid = UserManager.getInstance().getCurrentUserInfo().getCuid();
            // A null or empty cuid leaves the list empty, and the empty list is still sent.
            if (cuid != null && !cuid.equals("")) {
                members.add(cuid);
            }
            ClusterMemberManager.getInstance().removeMembers(activity.memberHandler, members);
        }
    }
