package com.tencent.album.business.homeshare.shake;

import com.tencent.album.business.homeshare.listener.ShakeCallbackListener;

/**
 * presenter接口
 *
 */
public interface ShakeCallback {

	public void bindListener(ShakeCallbackListener shakeCallback);
	
	public void onShakeResult(String logParams);
}
