/*
 * Click handler that ignores the clicked view. It resets the app-wide start push type to 0, then
 * dismisses the photo list activity's shake dialog.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

import com.tencent.album.MainApplication;

class ResetPushTypeClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    ResetPushTypeClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainApplication.setStartPushType(0);
        this.activity.shakeDialog.dismiss();
    }
}
