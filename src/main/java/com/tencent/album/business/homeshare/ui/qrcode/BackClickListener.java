/*
 * Closes the capture screen when its back button is tapped, ending the activity without setting a
 * scan result.
 */
package com.tencent.album.business.homeshare.ui.qrcode;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CaptureActivity captureActivity;

    BackClickListener(CaptureActivity captureActivity) {

        this.captureActivity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        captureActivity.finish();
    }
}
