/*
 * Lets the user pick an image folder, opens that folder's images for picking, and passes the
 * chosen image path back to its own caller. It sits between CaptureActivity and
 * SelectQRCodeImageListActivity and uses the same request code on both hops.
 */
package com.tencent.album.business.homeshare.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.business.homeshare.ui.upload.base.LocalImageBucketListActivity;
import com.tencent.album.component.model.datamodel.ImageBucket;

import java.io.Serializable;
import java.util.List;

public class QRCodeBucketListActivity extends LocalImageBucketListActivity implements AdapterView.OnItemClickListener {
    /**
     * 图片文件夹数据
     */
    private List<ImageBucket> bucketList2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setItemClickListener(this);
        // Read once after the base class has set up in super.onCreate; positions from onItemClick
        // index straight into this list.
        bucketList2 = getBucketList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(QRCodeBucketListActivity.this, SelectQRCodeImageListActivity.class);
        intent.putExtra("imagelist", (Serializable) bucketList2.get(position).imageList);
        startActivityForResult(intent, UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // Only a successful reply with data is forwarded. Otherwise the folder list stays open,
        // for instance when the image list closes with no intent.
        if (requestCode == UploadPhotoRequestCode.ALBUM_SELECTED.getCodeValue()
                && resultCode == RESULT_OK && resultIntent != null) {
            Intent title = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("path", resultIntent.getStringExtra("path"));
            title.putExtras(bundle);
            setResult(RESULT_OK, title);
            finish();
        }

    }

}
