/*
 * Opens the preview screen for the tapped cell, passing the adapter's whole image list and the
 * cell's position, and starts it under the PREVIEW request code, which
 * LocalPhotoSelectBaseActivity checks to close itself on RESULT_OK.
 */
package com.tencent.album.business.homeshare.ui.localalbum;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.business.homeshare.ui.upload.photo.PreviewPhotoBeforeUpload;

import java.io.Serializable;

class PreviewClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;

    PreviewClickListener(PhotoGridAdapter a, int pos) {
        adapter = a;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                PreviewPhotoBeforeUpload.class);
        intent.putExtra(LocalPhotoSelectBaseActivity.EXTRA_IMAGE_LIST,
                (Serializable) adapter.images);
        intent.putExtra(LocalPhotoSelectBaseActivity.IMAGE_POSITION, position);
        adapter.activity.startActivityForResult(intent, UploadPhotoRequestCode.PREVIEW.getCodeValue());
    }
}
