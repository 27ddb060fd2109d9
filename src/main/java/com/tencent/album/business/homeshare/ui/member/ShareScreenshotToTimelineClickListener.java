/*
 * Click handler for the QR code screen that ignores the clicked view and calls that activity's
 * shareScreenshotToTimeline.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

class ShareScreenshotToTimelineClickListener implements View.OnClickListener {

    final GeneratQrCodeActivity activity;

    ShareScreenshotToTimelineClickListener(GeneratQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareScreenshotToTimeline();
    }
}
