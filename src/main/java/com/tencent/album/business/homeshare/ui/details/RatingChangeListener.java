/*
 * Reacts to RatingBar changes made by the user. Each such change reports a "rating_click" event
 * and submits a RatingRequestTask on the shared ExecutorManager with the rating as an int.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.widget.RatingBar;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.datahelper.ExecutorManager;

/**
 * Listener class for the RatingBar
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final RatingPhotoActivity activity;

    RatingChangeListener(RatingPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating,
            boolean fromUser) {
        // A rating set from code arrives with fromUser false and sends nothing.
        if (!fromUser) {
            return;
        }
        EventReporter.reportEvent(MainApplication.getContext(),
                "rating_click");
        // The cast truncates, so 3.5 stars is sent as 3.
        ExecutorManager.getInstance().submit(
                new RatingRequestTask(this, (int) rating));
    }
}
