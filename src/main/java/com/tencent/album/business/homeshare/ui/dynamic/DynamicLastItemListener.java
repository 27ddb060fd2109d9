package com.tencent.album.business.homeshare.ui.dynamic;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * listener for the last visible item of the dynamic list, does nothing
 */
class DynamicLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FamilyDynamicActivity activity;

    DynamicLastItemListener(FamilyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {

    }
}
