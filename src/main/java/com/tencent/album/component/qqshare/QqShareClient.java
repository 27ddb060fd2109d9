/*
 * Wraps the QQ SDK client created from an app id, and shares one local image per call.
 */
package com.tencent.album.component.qqshare;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqShareClient {

    private Tencent tauthClient;

    public QqShareClient(Context context, String appId) {
        tauthClient = Tencent.a(appId, context);
    }

    /**
     * Each call builds a fresh Bundle with the local path, the app name, req_type 5 and cflag 2.
     * The Bundle is passed with the activity and listener to the client.
     */
    public void shareToQq(String localImagePath, String appName, Activity activity, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", localImagePath);
        params.putString("appName", appName);
        // 纯图片分享
        params.putInt("req_type", 5);
        params.putInt("cflag", 2);
        tauthClient.a(activity, params, listener);
    }
}
