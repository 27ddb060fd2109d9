/*
 * Declares an IntentService, named "DownloadService" for its worker thread, whose intent handler
 * is empty.
 */
package com.tencent.album.common.appmanager;

import android.app.IntentService;
import android.content.Intent;

public class DownloadService extends IntentService {

	@Override
	protected void onHandleIntent(Intent intent) {
	}

	public DownloadService() {
		super("DownloadService");
	}

}
