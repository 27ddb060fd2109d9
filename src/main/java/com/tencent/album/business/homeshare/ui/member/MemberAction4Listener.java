package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

/**
 * Click handler that only calls openInviteCode on its activity. The view is unused.
 */
class MemberAction4Listener implements View.OnClickListener {

    final ClusterMemberManagerActivity activity;

    MemberAction4Listener(ClusterMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openInviteCode();
    }
}
