/*
 * Singleton that deletes old original photos from the photo cache directory on a background
 * thread. startCleanup starts a CacheCleanupTask, which checks the synchronized cleaning flag,
 * asks shouldClean and then calls cleanExpiredFiles, which clears the flag when it finishes.
 */
package com.tencent.album.component.cache;

import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.datahelper.FilePathManager;

import java.io.File;
import java.util.ArrayList;

/**
 * 缓存清理器
 * 
 */
public class CacheCleaner {

	private static CacheCleaner instance = new CacheCleaner();
	private boolean cleaning = false;

	private CacheCleaner() {

	}

	public static CacheCleaner getInstance() {
		return instance;
	}

	public synchronized boolean isCleaning() {
		return cleaning;
	}

	public synchronized void setCleaning(boolean isCleaning) {
		cleaning = isCleaning;
	}

	public void startCleanup() {
		Thread thread = new Thread(new CacheCleanupTask(this));
		thread.start();
	}

	final void cleanExpiredFiles() {

		String photosDirPath = FilePathManager.getInstance().getPhotosDirPath();
		ArrayList<String> fileList = FileUtils.listFilePaths(photosDirPath);

		if (fileList == null) {
			setCleaning(false);
			return;
		}

		for (int i = 0; i < fileList.size(); i++) {
			String fileName = fileList.get(i);
			File file = new File(fileName);
			
			// lastModified() is in milliseconds; compare in seconds
			long fileLastModified = file.lastModified() / 1000;
			long delayTime = (System.currentTimeMillis() / 1000) - fileLastModified;
			// 1 * 24 * 3600 * 10 is ten days in seconds, 864000; only files older than that whose
			// names contain "original" are deleted.
			if ((delayTime > (1 * 24 * 3600 * 10)) && isOriginalFile(file)) {
				file.delete();
			}
		}
		
		setCleaning(false);
	}
	
	private boolean isOriginalFile(File file) {
		String name = file.getName();
		return name.contains("original");
	}

	private long getCacheSize() {

		String photosDir = FilePathManager.getInstance().getPhotosDirPath();
		File photosDirFile = new File(photosDir);
		long totalSize = FileUtils.getDirectorySize(photosDirFile);
		return totalSize;
	}

	final boolean shouldClean() {
		boolean isLogin = AccountStore.getInstance().hasVid();

		long megaByte = 1024 * 1024;
		// Cleans only when an account is present, free space on the root volume is under 500 MB
		// and the cache exceeds 200 MB; for example, 300 MB free with a 250 MB cache qualifies.
		if (isLogin && (FileUtils.getRootAvailableBytes() < megaByte * 500) && (getCacheSize() > megaByte * 200)) {
			return true;
		}

		return false;

	}
}
