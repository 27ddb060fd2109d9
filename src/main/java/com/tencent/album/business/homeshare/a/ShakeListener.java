/*
 * Callback pair reporting whether a shake attempt succeeded or failed.
 */
package com.tencent.album.business.homeshare.a;

public interface ShakeListener {
	/** 摇动成功 */
	void shakeIsSuccessful();

	/** 摇动失败 */
	void shakeIsFailed();
}
