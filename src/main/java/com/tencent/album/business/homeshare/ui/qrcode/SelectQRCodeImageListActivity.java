/*
 * Shows the images passed in under "imagelist" in a four-column grid and returns the tapped
 * image's path under "path" with RESULT_OK.
 */
package com.tencent.album.business.homeshare.ui.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.business.homeshare.adapter.AvatarGridAdapter;
import com.tencent.album.business.homeshare.ui.upload.base.ImageListBaseActivity;
import com.tencent.album.component.model.datamodel.ImageItem;

import java.util.List;

public class SelectQRCodeImageListActivity extends ImageListBaseActivity implements AdapterView.OnItemClickListener {
    private List<ImageItem> imageList;
    private AvatarGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setItemClickListener(this);
        initViews();
        setupAdapter();
    }

    private void initViews() {
        // The extra is set by QRCodeBucketListActivity from the chosen folder; if it is absent
        // this stays null and taps fall into the null branch below.
        imageList = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
    }

    private void setupAdapter() {
        setColumnCount(4);
        adapter = new AvatarGridAdapter(getApplicationContext(), imageList);
        setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no list there is no path to send, so the screen closes with RESULT_OK but no
        // intent, which the folder list ignores.
        if (imageList == null) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        String path = imageList.get(position).imagePath;
        Intent title = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        title.putExtras(bundle);
        setResult(RESULT_OK, title);
        finish();

    }

}
