/*
 * Closes the camera activity when the cancel button is tapped; it behaves exactly like the back
 * listener.
 */
package com.tencent.album.business.homeshare.camera;

import android.view.View;

/**
 * 取消按钮监听
 * 
 */
class ClusterCameraCancelListener implements View.OnClickListener {
	final ClusterCameraActivity activity;

	ClusterCameraCancelListener(ClusterCameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
