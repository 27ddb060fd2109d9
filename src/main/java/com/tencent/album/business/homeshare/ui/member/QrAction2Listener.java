package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

/**
 * Click handler that only calls shareScreenshot. The view is unused.
 */
class QrAction2Listener implements View.OnClickListener {

    final GeneratQrCodeActivity activity;

    QrAction2Listener(GeneratQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareScreenshot();
    }
}
