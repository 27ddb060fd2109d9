/*
 * Header cancel handler: resets allSelected so the next select-all click selects everything, then
 * leaves select mode.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;

class CancelSelectListener implements View.OnClickListener {
    final PhotoListAfterFilter activity;

    CancelSelectListener(PhotoListAfterFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.allSelected = true;
        activity.exitSelectMode();

    }
}
