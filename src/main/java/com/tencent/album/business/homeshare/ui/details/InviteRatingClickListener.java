/*
 * Handles a tap on the invite-to-rate button. It first reports an "invite_rating_click" event with
 * the application context, then asks the owning RatingPhotoActivity to show its share dialog.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.EventReporter;

/**
 * ClickListener for the button to invite for rating
 */
class InviteRatingClickListener implements View.OnClickListener {
    final RatingPhotoActivity activity;

    InviteRatingClickListener(RatingPhotoActivity ac) {
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        EventReporter.reportEvent(MainApplication.getContext(),
                "invite_rating_click");
        activity.showShareDialog();
    }
}
