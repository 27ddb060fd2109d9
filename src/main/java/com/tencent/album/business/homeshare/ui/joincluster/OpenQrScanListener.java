package com.tencent.album.business.homeshare.ui.joincluster;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.qrcode.CaptureActivity;

/**
 * Opens the QR scanner for a result under request code 2, which JoinClusterTypeChoice handles as
 * REQUEST_QR_CODE by joining with the scanned text.
 */
class OpenQrScanListener implements View.OnClickListener {

    final JoinClusterTypeChoice activity;
    
    OpenQrScanListener(JoinClusterTypeChoice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 2);
        
    }

}
