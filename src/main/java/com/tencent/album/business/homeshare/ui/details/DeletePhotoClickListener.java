/*
 * Click handler that calls the details activity's deletePhoto. It keeps no state beyond that
 * reference.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

class DeletePhotoClickListener implements View.OnClickListener {
    final PhotoDetailsViewActivity activity;
    DeletePhotoClickListener(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deletePhoto();
    }
}
