package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

/**
 * Click handler that only calls shareScreenshotToTimeline. The view is unused.
 */
class QrAction3Listener implements View.OnClickListener {

    final GeneratQrCodeActivity activity;

    QrAction3Listener(GeneratQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareScreenshotToTimeline();
    }
}
