package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

/**
 * Click handler that only calls shareScreenshotToQq. The view is unused.
 */
class QrAction4Listener implements View.OnClickListener {

    final GeneratQrCodeActivity activity;

    QrAction4Listener(GeneratQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareScreenshotToQq();
    }
}
