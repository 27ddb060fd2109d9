/*
 * Click handler that ignores the clicked view and dismisses the photo list activity's
 * elderModeDialog.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final PhotoListActivity activity;

    DismissDialogClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.elderModeDialog.dismiss();
    }
}
