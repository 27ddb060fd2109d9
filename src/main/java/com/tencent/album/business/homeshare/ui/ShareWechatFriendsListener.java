/*
 * On a tap, starts a WeChat share of the animation page to friends by calling shareToWechat with
 * true.
 */
package com.tencent.album.business.homeshare.ui;

import android.view.View;

/**
 * 微信好友的监听处理
 *
 */
class ShareWechatFriendsListener implements View.OnClickListener {
    final FlashAnimationActivity activity;

    ShareWechatFriendsListener(FlashAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWechat(true);
    }
}
