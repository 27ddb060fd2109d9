/*
 * Gives each step of the photo upload flow a fixed request code, from 16 to 19, which activities
 * pass to startActivityForResult and then compare in onActivityResult.
 */
package com.tencent.album.business.homeshare.ui.upload;

public enum UploadPhotoRequestCode {
	ALBUM_SELECTED(16), // 用户选中一个相册后
	PREVIEW(17), //点击大图预览
	CONFIRM(18),	// 点击图片，确认上传后
	CAMERA(19);
	
	private int codeValue;
	
	private UploadPhotoRequestCode(int codeValue) {
		this.codeValue = codeValue;
	}
	
	
	public int getCodeValue() {
		return codeValue;
	}

	
	
}
