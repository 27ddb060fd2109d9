/*
 * Shows the local image buckets through BucketListAdapter, whose row 0 is the camera entry. Row 0
 * launches the camera with an output file under external storage, and a successful capture adds
 * that file's path to CameraPhotoCache and closes this screen. Other rows open
 * SelectPhotoFromAlbumActivity for that bucket's images, and an OK result from it also closes this
 * screen. The camera URI is kept in saved state so it is still known if the activity is recreated
 * while the camera is open.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.business.homeshare.ui.upload.base.LocalImageBucketListActivity;
import com.tencent.album.common.util.CameraPermissionChecker;
import com.tencent.album.component.datahelper.cache.CameraPhotoCache;
import com.tencent.album.component.media.MediaStoreQuery;
import com.tencent.album.component.model.datamodel.ImageBucket;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class LocalAlbumListActivity
    extends LocalImageBucketListActivity
    implements AdapterView.OnItemClickListener {

    /**
     * Same key value as SelectPhotoFromAlbumActivity.EXTRA_IMAGE_LIST, which is the constant used
     * when sending.
     */
    public final static String EXTRA_IMAGE_LIST = "imagelist";

    private MediaStoreQuery bucketLoader;
    private BucketListAdapter bucketAdapter;
    private List<ImageBucket> imageBuckets;
    private File externalStorageDir;
    private File cameraFile;
    /**
     * Set when the camera is launched, or restored from saved state.
     */
    private Uri cameraImageUri;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Restores the capture target that onSaveInstanceState stored under the same key.
            cameraImageUri = bundle.getParcelable("cameraImageUri");
        }
        initViews();
        initListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue()) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        } else if (requestCode == UploadPhotoRequestCode.CAMERA.getCodeValue()) {
            // The flag is set to true before the camera starts and is reset when it returns,
            // whether or not a photo was taken.
            MainApplication.isCamera = false;
            if (resultCode == Activity.RESULT_OK) {
                // The camera was told to write to cameraImageUri, so its path is the new photo's
                // file.
                CameraPhotoCache.getInstance().addPhoto(cameraImageUri.getPath());
                finish();
            }
        }
    }

    private void initViews() {
        bucketLoader = new MediaStoreQuery(getApplicationContext());
        // Buckets are queried once per onCreate, and the same list feeds both the adapter and
        // onItemClick.
        imageBuckets = bucketLoader.getBuckets(false);
        bucketAdapter = new BucketListAdapter(this, imageBuckets);
    }

    private void initListeners() {
        setItemClickListener(this);
        // Must come after initViews, which builds bucketAdapter.
        setAdapter(bucketAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the capture target survives recreation of this activity.
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the adapter's camera row.
        if (position == 0) {
            //若没有相机权限则提示
            if (!CameraPermissionChecker.getInstance().hasCameraPermission(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "没有调用相机的权限", Toast.LENGTH_SHORT).show();
            } else {
                Intent cameraRequestIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                externalStorageDir = Environment.getExternalStorageDirectory();
                // The name is whole seconds since the epoch, so 5,999 ms gives "5.jpg", and two
                // launches within one second share a file name.
                cameraFile = new File(externalStorageDir, Long.toString(System.currentTimeMillis() / 1000) + ".jpg");
                cameraImageUri = Uri.fromFile(cameraFile);
                cameraRequestIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                MainApplication.isCamera = true;
                startActivityForResult(cameraRequestIntent, UploadPhotoRequestCode.CAMERA.getCodeValue());
            }
        } else {
            Intent intent = new Intent(LocalAlbumListActivity.this, SelectPhotoFromAlbumActivity.class);
            intent.putExtra(SelectPhotoFromAlbumActivity.EXTRA_IMAGE_LIST,
                (Serializable) imageBuckets.get(position - 1).imageList);
            startActivityForResult(intent, UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue());
        }
    }
}
