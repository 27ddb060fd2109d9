/*
 * Click handler that finishes the photo details activity, which closes its screen.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PhotoDetailsViewActivity activity;
    CloseClickListener(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
