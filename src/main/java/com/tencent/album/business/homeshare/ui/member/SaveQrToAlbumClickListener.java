/*
 * Click handler for the QR code screen that ignores the clicked view and calls that activity's
 * saveToAlbum.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

class SaveQrToAlbumClickListener implements View.OnClickListener {

    final GeneratQrCodeActivity activity;

    SaveQrToAlbumClickListener(GeneratQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveToAlbum();
    }
}
