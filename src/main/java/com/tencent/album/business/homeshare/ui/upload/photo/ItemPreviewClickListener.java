/*
 * Opens PreviewPhotoBeforeUpload for a tapped thumbnail, passing the adapter's whole image list
 * and the tapped index, and expects a result under the PREVIEW request code.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;

import java.io.Serializable;

class ItemPreviewClickListener
    implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;

    ItemPreviewClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PreviewPhotoBeforeUpload.class);
        // The list must be Serializable at run time; the cast only lets it fit putExtra.
        intent.putExtra(SelectPhotoFromAlbumActivity.EXTRA_IMAGE_LIST, (Serializable) adapter.imageItems);
        intent.putExtra(SelectPhotoFromAlbumActivity.IMAGE_POSITION, position);
        // When the adapter's activity is SelectPhotoFromAlbumActivity, its onActivityResult
        // handles this PREVIEW result.
        adapter.activity.startActivityForResult(intent, UploadPhotoRequestCode.PREVIEW.getCodeValue());
    }
}
