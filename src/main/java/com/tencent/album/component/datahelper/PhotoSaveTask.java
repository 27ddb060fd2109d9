/*
 * Runnable that writes downloaded photo bytes to disk, built like AvatarSaveTask through
 * owner.super.
 */
package com.tencent.album.component.datahelper;

class PhotoSaveTask extends PhotoDataManager.SaveFileTask {
    @SuppressWarnings("unused")
	final PhotoDataManager owner;
	
    PhotoSaveTask(PhotoDataManager owner, String filePath, byte[] fileData) {
    	owner.super(filePath, fileData);
    	this.owner = owner;
	}
}
