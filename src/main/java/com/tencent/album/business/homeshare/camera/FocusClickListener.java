/*
 * Click handler for the capture button that asks the camera view to autofocus unless pictureCache
 * holds more than three entries, so four or more cached pictures block it.
 */
package com.tencent.album.business.homeshare.camera;

import android.view.View;

class FocusClickListener
        implements View.OnClickListener {
    final ClusterCameraActivity activity;

    FocusClickListener(ClusterCameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pictureCache.size() > 3) {
            return;
        }
        activity.cameraView.autoFocus();
    }
}
