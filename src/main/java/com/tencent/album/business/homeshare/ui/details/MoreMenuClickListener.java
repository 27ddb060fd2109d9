/*
 * Click handler that opens the details activity's extra menu through showMoreMenu.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

class MoreMenuClickListener implements View.OnClickListener {
    final PhotoDetailsViewActivity activity;

    MoreMenuClickListener(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMoreMenu();
    }
}
