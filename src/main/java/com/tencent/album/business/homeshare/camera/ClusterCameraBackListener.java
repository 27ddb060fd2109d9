/*
 * Closes the camera activity when the back button is tapped, by finishing the activity passed in
 * at construction.
 */
package com.tencent.album.business.homeshare.camera;

import android.view.View;

/**
 * 返回按钮监听
 * 
 */
class ClusterCameraBackListener implements View.OnClickListener {
	final ClusterCameraActivity activity;

	ClusterCameraBackListener(ClusterCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
