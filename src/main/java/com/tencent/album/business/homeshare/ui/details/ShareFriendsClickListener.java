/*
 * Click handler that calls the details activity's shareToWeChatFriends. It keeps no state of its
 * own.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

class ShareFriendsClickListener implements View.OnClickListener {
    final PhotoDetailsViewActivity activity;
    ShareFriendsClickListener(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeChatFriends();
    }
}
