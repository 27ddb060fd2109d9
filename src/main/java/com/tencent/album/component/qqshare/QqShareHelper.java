/*
 * Builds a QqShareClient from the application context and a fixed app id, and shares local images
 * under a fixed app name.
 */
package com.tencent.album.component.qqshare;

import android.app.Activity;

import com.tencent.album.MainApplication;
import com.tencent.tauth.IUiListener;

public class QqShareHelper {

    private QqShareClient shareClient;

    public QqShareHelper() {
        shareClient = new QqShareClient(MainApplication.getContext(), "YOUR_QQ_APP_ID");
    }

    public void shareImage(String localImagePath, Activity activity, IUiListener listener) {
        shareClient.shareToQq(localImagePath, "想家", activity, listener);
    }
}
