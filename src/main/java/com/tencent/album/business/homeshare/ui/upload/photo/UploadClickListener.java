/*
 * Upload button on the preview screen: sets RESULT_OK, calls switchToAssetLibrary on
 * CameraPhotoCache and closes. SelectPhotoFromAlbumActivity then finishes with OK in turn.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.app.Activity;
import android.view.View;

import com.tencent.album.component.datahelper.cache.CameraPhotoCache;

class UploadClickListener
    implements View.OnClickListener {

    final PreviewPhotoBeforeUpload activity;

    UploadClickListener(PreviewPhotoBeforeUpload activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Must be set before finish for the result to reach the caller.
        activity.setResult(Activity.RESULT_OK);
        CameraPhotoCache.getInstance().switchToAssetLibrary();
        activity.finish();
    }
}
