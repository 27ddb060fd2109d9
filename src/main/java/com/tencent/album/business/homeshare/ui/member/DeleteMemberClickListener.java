/*
 * Handles the delete tap on the member-management screen. It compares the selected member's cuid
 * with the current user's cuid; a match shows the del_member_forbid toast, and any other member
 * opens the delete confirmation sheet.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;
import android.widget.Toast;

import com.tencent.album.R;
import com.tencent.album.component.datahelper.UserManager;

/**
 * 不能删除自己
 */
class DeleteMemberClickListener implements View.OnClickListener {

    final ClusterMemberManagerActivity activity;

    DeleteMemberClickListener(ClusterMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // selectedPosition must index clusterData's users, and the selected member's cuid must be
        // non-null, because equals is called on it.
        if (activity.clusterData.getUsers().get(activity.selectedPosition).getUserinfo().getCuid()
                .equals(UserManager.getInstance().getCurrentUserInfo().getCuid())) {
            Toast.makeText(activity.getApplicationContext(), R.string.del_member_forbid, Toast.LENGTH_SHORT).show();
        } else {
            activity.showDeleteConfirmSheet();
        }
    }
}
