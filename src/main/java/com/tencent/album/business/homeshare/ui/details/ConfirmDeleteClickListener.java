/*
 * Click handler that forwards to the details activity's confirmDelete. All the behaviour lives
 * there.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final PhotoDetailsViewActivity activity;
    ConfirmDeleteClickListener(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDelete();
    }
}
