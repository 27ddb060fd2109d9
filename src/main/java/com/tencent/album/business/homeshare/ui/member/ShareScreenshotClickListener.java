/*
 * Click handler for the QR code screen that ignores the clicked view and calls that activity's
 * shareScreenshot.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

class ShareScreenshotClickListener implements View.OnClickListener {

    final GeneratQrCodeActivity activity;

    ShareScreenshotClickListener(GeneratQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareScreenshot();
    }
}
