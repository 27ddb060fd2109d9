/*
 * Click handler that opens the photo picker with the images of the first bucket returned by
 * MediaStoreQuery.getBuckets(false), and does nothing when no bucket exists. The result comes back
 * to the activity under ALBUM_SELECTED, which it ignores.
 */
package com.tencent.album.business.homeshare.camera;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.business.homeshare.ui.upload.photo.SelectPhotoFromAlbumActivity;
import com.tencent.album.component.media.MediaStoreQuery;
import com.tencent.album.component.model.datamodel.ImageBucket;

import java.io.Serializable;
import java.util.List;

class OpenAlbumClickListener
        implements View.OnClickListener {
    final ClusterCameraActivity activity;

    OpenAlbumClickListener(ClusterCameraActivity cameraActivity) {
        activity = cameraActivity;
    }

    @Override
    public void onClick(View v) {
        List<ImageBucket> loadPhotoAlbumArrayList = new MediaStoreQuery(activity.getApplicationContext()).getBuckets(false);
        if (loadPhotoAlbumArrayList.isEmpty()) {
            return;
        }
        Intent photoSelectIntent = new Intent(activity, SelectPhotoFromAlbumActivity.class);
        // The cast selects putExtra's Serializable overload; only the first bucket's list is sent.
        photoSelectIntent.putExtra("imagelist", (Serializable) loadPhotoAlbumArrayList.get(0).imageList);
        activity.startActivityForResult(photoSelectIntent, UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue());
    }
}
