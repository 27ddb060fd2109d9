/*
 * Dismisses the activity's invite dialog when clicked.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

/** dialog取消点击监听. */
class DialogCancelClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    DialogCancelClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inviteDialog.dismiss();
    }

}
