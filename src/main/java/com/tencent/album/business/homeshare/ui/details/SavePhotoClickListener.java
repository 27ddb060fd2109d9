/*
 * Click handler that starts saving the current photo through the details activity's savePhoto.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

class SavePhotoClickListener implements View.OnClickListener {
    final PhotoDetailsViewActivity activity;
    SavePhotoClickListener(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.savePhoto();
    }
}
