/*
 * Mirrors the preview checkbox into CameraPhotoCache's path map for the photo at the activity's
 * current position. Checked puts the path and name; unchecked removes the path.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.widget.CompoundButton;

import com.tencent.album.component.datahelper.cache.CameraPhotoCache;

class PreviewCheckedChangeListener
    implements CompoundButton.OnCheckedChangeListener {

    final PreviewPhotoBeforeUpload activity;

    PreviewCheckedChangeListener(PreviewPhotoBeforeUpload activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // PreviewPageChangeListener updates position before calling setChecked. The change it
        // triggers therefore rewrites the new page's existing entry or removes an absent one,
        // leaving the map as it was.
        if (isChecked) {
            CameraPhotoCache.getInstance().getPathMap()
                .put(activity.imageItems.get(activity.position).imagePath,
                    activity.imageItems.get(activity.position).imageName);
        } else {
            CameraPhotoCache.getInstance().getPathMap().remove(activity.imageItems.get(activity.position).imagePath);
        }
    }
}
