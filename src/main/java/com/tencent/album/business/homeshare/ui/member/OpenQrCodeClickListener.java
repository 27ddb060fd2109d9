/*
 * Click handler that ignores the clicked view and has the member-management activity show its QR
 * code through openQrCode.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

class OpenQrCodeClickListener implements View.OnClickListener {

    final ClusterMemberManagerActivity activity;

    OpenQrCodeClickListener(ClusterMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openQrCode();
    }
}
