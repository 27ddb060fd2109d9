/*
 * Turns a shake result into an upload notification for the cluster and tells the bound listener
 * whether it went through; bindListener must be called before onShakeResult.
 */
package com.tencent.album.business.homeshare.shake;

import android.content.Context;

import com.tencent.album.business.homeshare.a.ShakeListener;
import com.tencent.album.component.datahelper.UploadNotifier;

public class ShakePresenter implements ShakeCallback {

	public ShakePresenter(Context context) {
	}

	private ShakeListener listener;
	
	@Override
	public void bindListener(ShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onShakeResult(String clusterId) {
		boolean isNotified = UploadNotifier.getInstance().notifyUpload(clusterId);
		if (isNotified == true) {
			listener.shakeIsSuccessful();
		} else {
			listener.shakeIsFailed();
		}
	}
	
}
