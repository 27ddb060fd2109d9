/*
 * Presenter contract: bind a listener for shake outcomes, then report a shake's cluster id.
 */
package com.tencent.album.business.homeshare.shake;

import com.tencent.album.business.homeshare.a.ShakeListener;

/**
 * presenter接口
 *
 */
public interface ShakeCallback {

	public void bindListener(ShakeListener listener);
	
	public void onShakeResult(String clusterId);
}
