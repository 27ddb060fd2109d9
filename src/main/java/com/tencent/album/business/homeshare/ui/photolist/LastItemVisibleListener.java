/*
 * Pull-to-refresh last-item callback for the photo list screen. It holds the activity and does
 * nothing when the last item becomes visible.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final PhotoListActivity activity;

    LastItemVisibleListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
    }
}
