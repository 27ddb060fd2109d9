/*
 * Dismisses the activity's face recommendation dialog on click and changes no selection state.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

/** dialog取消监听，点击关闭弹框. */
class PanelDismissClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    PanelDismissClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.faceRecommendDialog.dismiss();
    }
}
