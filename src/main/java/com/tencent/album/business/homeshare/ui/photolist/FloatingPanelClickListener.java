/*
 * Opens the activity's dragLayout on click. ClusterSwitchClickListener closes it again once a
 * cluster is chosen.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

/** 拖拽布局中群名称监听. */
class FloatingPanelClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    FloatingPanelClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dragLayout.open();
    }
}
