/*
 * On a tap, asks the activity's camera view to switch to the other camera; it takes no picture
 * itself.
 */
package com.tencent.album.business.homeshare.camera;

import android.view.View;

/**
 * 翻转摄像头按钮监听
 * 
 */
class ClusterCameraShutterListener implements View.OnClickListener {
	final ClusterCameraActivity activity;

	ClusterCameraShutterListener(ClusterCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.cameraView.switchCamera();
	}

}
