/*
 * Click handler that forwards each tap to the owning RatingPhotoActivity's shareToWechat with
 * false, ignoring the clicked view.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

/**
 * ClickListener calling shareToWechat with false
 */
class RatingToggleOffClickListener implements View.OnClickListener {

    final RatingPhotoActivity activity;

    RatingToggleOffClickListener(RatingPhotoActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWechat(false);
    }

}
