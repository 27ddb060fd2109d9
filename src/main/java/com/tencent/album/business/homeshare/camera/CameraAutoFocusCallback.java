/*
 * Handles the autofocus result before a capture: on the back camera it reports the result to the
 * view's callback and shoots only when focus succeeded, while any other camera shoots regardless.
 */
package com.tencent.album.business.homeshare.camera;

import android.hardware.Camera;

/**
 * 创建 摄像头对焦处理
 * 
 *
 */
class CameraAutoFocusCallback implements Camera.AutoFocusCallback{
	
	final MyCameraView view;
	
	CameraAutoFocusCallback(MyCameraView view) {
		this.view = view;
	}
	
	/**
	 * 拍照聚焦回调
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		
		//后置摄像头聚焦完成之后拍照
		if(this.view.cameraId == Camera.CameraInfo.CAMERA_FACING_BACK){
			if (this.view.callback != null) {
				this.view.callback.onAutoFocusResult(success);
			}
			if(success){
				camera.takePicture(null, null, this.view);
			}
			
		}else{
			
			//前置摄像头无聚焦处理
			camera.takePicture(null, null, this.view); 
		}
		
	}

}
