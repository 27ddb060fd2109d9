/*
 * Keeps every link inside the same WebView: each navigation is loaded there, and true is returned
 * so the system does not open another app.
 */
package com.tencent.album.business.homeshare.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView的跳转处理
 *
 */
class FlashWebViewClient extends WebViewClient {

    final FlashAnimationActivity activity;

    FlashWebViewClient(FlashAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {// 跳转回调接口
        view.loadUrl(url);
        return true;
    }
}
