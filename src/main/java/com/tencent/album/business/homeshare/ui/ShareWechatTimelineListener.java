/*
 * On a tap, starts a WeChat share of the animation page to the timeline by calling shareToWechat
 * with false.
 */
package com.tencent.album.business.homeshare.ui;

import android.view.View;

/**
 * 朋友圈的监听处理
 *
 */
class ShareWechatTimelineListener implements View.OnClickListener {

    final FlashAnimationActivity activity;

    ShareWechatTimelineListener(FlashAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWechat(false);
    }
}
