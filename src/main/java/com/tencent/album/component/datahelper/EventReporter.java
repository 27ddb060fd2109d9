/*
 * Static helpers that pass a named analytics event, with or without string parameters, for a
 * context straight to MobclickAgent.
 */
package com.tencent.album.component.datahelper;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class EventReporter {
	public static void reportEvent(final Context context, final String eventId) {
		MobclickAgent.onEvent(context, eventId);
	}
	
	public static void reportEventWithParams(final Context context,
			final String eventId, final Map<String, String> params) {
		MobclickAgent.onEvent(context, eventId, params);
	}

}
