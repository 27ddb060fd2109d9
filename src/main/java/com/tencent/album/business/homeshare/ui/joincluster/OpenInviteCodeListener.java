package com.tencent.album.business.homeshare.ui.joincluster;

import android.content.Intent;
import android.view.View;

/**
 * Opens the invite-code entry screen for a result under request code 1, which
 * JoinClusterTypeChoice handles as REQUEST_INVITE_CODE by opening the photo list on success.
 */
class OpenInviteCodeListener implements View.OnClickListener {

    final JoinClusterTypeChoice activity;
    
    OpenInviteCodeListener(JoinClusterTypeChoice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        
        Intent intent = new Intent(activity, JoinClusterViaInviteCodeActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
