/*
 * Bucket list without a camera row. Buckets come from getBucketList() in the base class, and each
 * tap opens SelectPhotoFromAlbumActivity with that bucket's images. When the selection screen
 * returns OK, this screen passes OK on to its own caller and closes.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.business.homeshare.ui.upload.base.LocalImageBucketListActivity;
import com.tencent.album.component.model.datamodel.ImageBucket;

import java.io.Serializable;
import java.util.List;

public class LocalBucketListOnlyActivity
    extends LocalImageBucketListActivity
    implements AdapterView.OnItemClickListener {

    private List<ImageBucket> imageBuckets;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setItemClickListener(this);
        // Positions map straight to bucket indexes, unlike LocalAlbumListActivity, which offsets
        // by one for its camera row.
        imageBuckets = getBucketList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue()) {
            if (resultCode == Activity.RESULT_OK) {
                // The result is set before finish so the caller receives OK; any other result
                // leaves this screen open.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(LocalBucketListOnlyActivity.this, SelectPhotoFromAlbumActivity.class);
        intent.putExtra(SelectPhotoFromAlbumActivity.EXTRA_IMAGE_LIST,
            (Serializable) imageBuckets.get(position).imageList);
        startActivityForResult(intent, UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue());
    }
}
