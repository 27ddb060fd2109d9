/*
 * Click handler that forwards each tap to the owning RatingPhotoActivity's shareToWechat with
 * true, ignoring the clicked view.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

/**
 * ClickListener calling shareToWechat with true
 */
class RatingToggleOnClickListener implements View.OnClickListener {

    final RatingPhotoActivity activity;

    RatingToggleOnClickListener(RatingPhotoActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWechat(true);
    }

}
