package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's Tencent client, under the short names the app calls:
 * Tencent.a(appId, context) makes the client, a(activity, params, listener) shares to QQ
 * (分享到QQ). There is no mobile QQ here: the share is reported as done at once, through
 * listener.onComplete with an empty JSON answer.
 */
public class Tencent {

    public static Tencent a(String appId, Context context) {
        return new Tencent();
    }

    public void a(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(new JSONObject());
    }
}
