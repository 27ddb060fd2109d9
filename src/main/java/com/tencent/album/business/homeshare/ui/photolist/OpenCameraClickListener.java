/*
 * On any click, starts ClusterCameraActivity from the timeline screen, using that activity as the
 * intent's context. No extras are passed, and the clicked view is not read.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.camera.ClusterCameraActivity;

/**
 * 摄像头点击
 */
class OpenCameraClickListener implements View.OnClickListener {

    final ClusterPhotoTimeLineActivity activity;

    OpenCameraClickListener(ClusterPhotoTimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent inCamera = new Intent(activity, ClusterCameraActivity.class);
        activity.startActivity(inCamera);
    }
}
