/*
 * Upload-button click handler that starts ClusterCameraActivity with a plain intent rather than
 * for a result, so onActivityResult is never called for it.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.camera.ClusterCameraActivity;

class OpenCameraListener implements View.OnClickListener {
    final PhotoListAfterFilter activity;

    OpenCameraListener(PhotoListAfterFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ClusterCameraActivity.class);
        activity.startActivity(intent);
    }
}
