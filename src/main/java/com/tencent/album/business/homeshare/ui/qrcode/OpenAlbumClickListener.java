/*
 * Opens the image folder list when the local QR entry is tapped.
 */
package com.tencent.album.business.homeshare.ui.qrcode;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;

class OpenAlbumClickListener implements View.OnClickListener {
    final CaptureActivity captureActivity;

    OpenAlbumClickListener(CaptureActivity captureActivity) {

        this.captureActivity = captureActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(captureActivity, QRCodeBucketListActivity.class);
        // Started for a result under the album-selected request code, which CaptureActivity's
        // onActivityResult checks before decoding the returned "path" extra.
        captureActivity.startActivityForResult(intent, UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue());
    }
}
