package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

/**
 * Click handler that only calls showAvatarSourceSheet on its activity. The view is unused.
 */
class ShowAvatarSourceClickListener implements View.OnClickListener {

    final ClusterMemberManagerActivity activity;

    ShowAvatarSourceClickListener(ClusterMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAvatarSourceSheet();
    }
}
