/*
 * Opens ClusterCameraActivity on click when CameraPermissionChecker reports camera permission.
 * Otherwise it shows a short toast saying the camera permission is missing.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.album.business.homeshare.camera.ClusterCameraActivity;
import com.tencent.album.common.util.CameraPermissionChecker;

/** 相机点击监听. */
class CameraLaunchClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    CameraLaunchClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CameraPermissionChecker.getInstance().hasCameraPermission(activity.getApplicationContext())) {
            Intent intent = new Intent(activity, ClusterCameraActivity.class);
            activity.startActivity(intent);
        } else {
            // No permission request is made here; the user only sees the toast.
            Toast.makeText(activity.getApplicationContext(),
                    "没有相机拍照的权限",Toast.LENGTH_SHORT).show();
        }
    }
}
