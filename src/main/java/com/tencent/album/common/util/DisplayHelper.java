/*
 * Lazy singleton whose only method reads the display metrics from the given context's resources.
 */
package com.tencent.album.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸信息
 */
public class DisplayHelper {

	/**
	 * The holder class is initialised on first use, so the instance is built then, under the JVM's
	 * class-initialisation locking.
	 */
	static class InstanceHolder {
		static DisplayHelper instance = new DisplayHelper();
	}

	private DisplayHelper() {
	}

	public static DisplayHelper getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * 当前屏幕的像素宽高与密度
	 */
	public DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}
}
