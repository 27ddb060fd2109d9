package com.tencent.album.business.homeshare.shake;

import android.content.Context;

import com.tencent.album.business.homeshare.listener.ShakeCallbackListener;
import com.tencent.album.component.datahelper.UploadNotifier;

public class ShakePresenter implements ShakeCallback {

	public ShakePresenter(Context context) {
	}

	private ShakeCallbackListener listener;
	
	@Override
	public void bindListener(ShakeCallbackListener listener) {
		this.listener = listener;
	}

	@Override
	public void onShakeResult(String logParams) {
		boolean isNotified = UploadNotifier.getInstance().notifyUpload(logParams);
		if (isNotified == true) {
			listener.shakeIsSuccessful();
		} else {
			listener.shakeIsFailed();
		}
	}
	
}
