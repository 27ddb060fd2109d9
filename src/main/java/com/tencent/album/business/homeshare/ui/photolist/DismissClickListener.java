/*
 * Closes the activity's theme dialog when the view it is attached to is tapped.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

/**
 * 关闭主题相册对话框事件
 */
class DismissClickListener implements View.OnClickListener {
    final ClusterPhotoTimeLineActivity activity;

    DismissClickListener(ClusterPhotoTimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.themeDialog.dismiss();
    }
}
