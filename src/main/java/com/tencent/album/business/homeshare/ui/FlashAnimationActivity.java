/*
 * Shows the page given by the intent's uri in a WebView and shares it to WeChat friends or the
 * timeline. Sharing runs in steps: a menu item calls shareToWechat, which builds the share helper
 * and the handler and submits ShareTaskRunnable to fetch the photo bitmap off the UI thread. The
 * task's message comes back to handleMessage, which asks the page for its window variables. The
 * page answers through the control bridge, whose setWindowVarValue stores the page title and posts
 * the bridge's run. That run shares the url with the name or that title, plus the bitmap.
 */
package com.tencent.album.business.homeshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.widget.ActionSheet;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.share.WxShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FlashAnimationActivity extends Activity implements Handler.Callback, View.OnClickListener {

    /**
     * Album name from the intent; when it is empty, the page title held in fallbackName is shared
     * instead.
     */
    private String name = null;

    private WebView webView;
    private String uri;
    PhotoInfo photo;

    /**
     * Share target kept between loadWindowVars and the bridge's run: true means WeChat friends and
     * false means the timeline.
     */
    private boolean friendsShare;
    /**
     * Written by the share task on a worker thread and read later on the UI thread by the bridge's
     * run.
     */
    Bitmap shareBitmap;
    private String url;
    private TextView shareButton;
    private ActionSheet sharePopup;
    private WxShareHelper shareHelper;
    /**
     * Created anew on every share; ShareTaskRunnable and the bridge both need it, so a share must
     * start through shareToWechat.
     */
    WeakCallbackHandler uiHandler;
    private String fallbackName = null;
    private RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readIntent();
        initWebView();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flash_animation);

        webView = (WebView) findViewById(R.id.webview);
        shareButton = (TextView) findViewById(R.id.shareFestival);
        shareButton.setOnClickListener(this);

        titleLayout = (RelativeLayout) findViewById(R.id.detailviewtitle);
        titleLayout.setBackgroundColor(ClusterThemeColors.getCoverColor());
    }

    private void readIntent() {
        Intent intent = getIntent();
        if(intent == null) {
            return;
        }
        uri = intent.getStringExtra("uri");
        photo = (PhotoInfo) intent.getSerializableExtra("photo");
        name = intent.getStringExtra("name");
        url = uri;
    }

    private void initWebView() {
        webView.setBackgroundColor(0);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);// 支持js
        webView.addJavascriptInterface(new FlashJsBridge(), "control");// 添加JS调用Android接口

        // 移除无障碍相关的JS接口
        try {
            // Removing these names is attempted inside a catch, so any Exception or Error thrown
            // here is ignored and setup continues.
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception | Error e) {
        }
        webView.setWebViewClient(new FlashWebViewClient(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareFestival:
                EventReporter.reportEvent(MainApplication.getContext(), "dynamic_album_share");
                showShareMenu();
                break;
            default:
                break;
        }
    }

    private void showShareMenu() {
        sharePopup = new ActionSheet(getApplicationContext());
        sharePopup.showDimmed(this);
        // Each item's listener calls shareToWechat with true for friends or false for the
        // timeline; the cancel item has no listener.
        sharePopup.addItem("微信好友", new ShareWechatFriendsListener(this));
        sharePopup.addItem("微信朋友圈", new ShareWechatTimelineListener(this));
        sharePopup.addItem("取消", null);
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    final void shareToWechat(boolean friendsShare) {
        if (friendsShare == true) {
            EventReporter.reportEvent(MainApplication.getContext(), "dynamic_album_share_wechat_friends");
        } else {
            EventReporter.reportEvent(MainApplication.getContext(), "dynamic_album_share_wechat_timeline");
        }

        shareHelper = new WxShareHelper(this);
        // The handler is given this activity, whose handleMessage continues the share once
        // ShareTaskRunnable has sent its message.
        uiHandler = new WeakCallbackHandler(this);// 处理share信息的handler
        ExecutorManager.getInstance().submit(new ShareTaskRunnable(this, friendsShare));
    }

    private void loadWindowVars(boolean friendsShare) {
        // The page's answer arrives later through the bridge, which reads friendsShare at the
        // moment it shares.
        webView.loadUrl("javascript:get_window_var_value(\"all\")");
        this.friendsShare = friendsShare;
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            if (!webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
        }
        // Back steps back in the WebView's history, or closes the activity when there is none;
        // super is not called for any key.
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A missing message object counts as false, so the share goes to the timeline; a Boolean
        // true selects WeChat friends.
        boolean wechatFriendsValue = msg.obj != null && (Boolean) msg.obj;
        loadWindowVars(wechatFriendsValue);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading in onStart means the page loads again each time the activity comes back to the
        // foreground.
        webView.loadUrl(url);
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        webView.destroy();
    }


    /**
     * 页面以 control.setWindowVarValue(JSON) 回答 get_window_var_value("all")，title 是页面上的影集名；
     * 在主线程把页面分享到微信
     */
    public class FlashJsBridge implements Runnable {

        @JavascriptInterface
        public void setWindowVarValue(String value) {
            try {
                fallbackName = new JSONObject(value).optString("title");
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON that cannot be parsed ends the share here: nothing is posted, so nothing is
                // sent to WeChat.
                return;
            }
            // setWindowVarValue runs on a WebView thread rather than the UI thread, so the share
            // itself is posted to uiHandler.
            uiHandler.post(this);
        }

        @Override
        public void run() {
            String title = TextUtils.isEmpty(name) ? fallbackName : name;
            shareHelper.shareWebPage(url, title, title, shareBitmap, friendsShare);
        }
    }
}
