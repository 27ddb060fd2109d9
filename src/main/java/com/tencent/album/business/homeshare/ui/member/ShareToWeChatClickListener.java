package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

/**
 * Click handler that only calls shareToWeChat on its activity. The view is unused.
 */
class ShareToWeChatClickListener implements View.OnClickListener {

    final ClusterMemberManagerActivity activity;

    ShareToWeChatClickListener(ClusterMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeChat();
    }
}
