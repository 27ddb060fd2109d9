/*
 * Runnable that writes downloaded avatar bytes to disk; owner.super gives the inner SaveFileTask
 * its enclosing instance.
 */
package com.tencent.album.component.datahelper;

class AvatarSaveTask extends PhotoDataManager.SaveFileTask {
    @SuppressWarnings("unused")
	final PhotoDataManager owner;
	
    AvatarSaveTask(PhotoDataManager owner, String filePath, byte[] fileData) {
    	owner.super(filePath, fileData);
    	this.owner = owner;
	}
}
