/*
 * Click handler for the QR code screen that ignores the clicked view and calls that activity's
 * shareScreenshotToQq.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

class ShareScreenshotToQqClickListener implements View.OnClickListener {

    final GeneratQrCodeActivity activity;

    ShareScreenshotToQqClickListener(GeneratQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareScreenshotToQq();
    }
}
