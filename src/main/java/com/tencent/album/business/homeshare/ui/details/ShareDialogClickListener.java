/*
 * Click handler that calls the details activity's viewOriginal. It keeps no state of its own.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

class ShareDialogClickListener implements View.OnClickListener {
    final PhotoDetailsViewActivity activity;
    ShareDialogClickListener(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewOriginal();
    }
}
