/*
 * Click handler that ignores the clicked view and asks the member-management activity to open
 * remark editing through openModifyRemark.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

class ModifyRemarkClickListener implements View.OnClickListener {

    final ClusterMemberManagerActivity activity;

    ModifyRemarkClickListener(ClusterMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openModifyRemark();
    }
}
