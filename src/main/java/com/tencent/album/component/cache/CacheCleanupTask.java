/*
 * Background run that marks the cleaner busy and exits when a run is already active or no cleaning
 * is needed; otherwise it deletes the expired files.
 */
package com.tencent.album.component.cache;

/**
 * 缓存清理任务
 * 
 */

class CacheCleanupTask implements Runnable {
	final CacheCleaner cleaner;

	CacheCleanupTask(CacheCleaner cleaner) {
		this.cleaner = cleaner;

	}

	@Override
	public void run() {

		if (cleaner.isCleaning()) {
			return;
		}

		cleaner.setCleaning(true);
		
		if (!cleaner.shouldClean()) {
			cleaner.setCleaning(false);
			return;
		}
		
		cleaner.cleanExpiredFiles();

	}
}
