/*
 * Click listener for the preview screen's photo-type checkbox; its handler does nothing, so a tap
 * only toggles the box itself.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.view.View;

class PreviewClickListener
    implements View.OnClickListener {

    final PreviewPhotoBeforeUpload activity;

    PreviewClickListener(PreviewPhotoBeforeUpload activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
