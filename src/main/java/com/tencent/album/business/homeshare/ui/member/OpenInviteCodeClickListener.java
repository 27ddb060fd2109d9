/*
 * Click handler that ignores the clicked view and has the member-management activity show its
 * invite code through openInviteCode.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

class OpenInviteCodeClickListener implements View.OnClickListener {

    final ClusterMemberManagerActivity activity;

    OpenInviteCodeClickListener(ClusterMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openInviteCode();
    }
}
