/*
 * Pages through the image list passed in by the grid, starting at the tapped index, and lets the
 * user select or deselect the photo on screen. The selection box reflects and edits
 * CameraPhotoCache's path map through listener classes that read position and imageItems directly.
 * The upload button returns OK, so the grid screen closes with the same result.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.adapter.PreviewPagerAdapter;
import com.tencent.album.component.datahelper.cache.CameraPhotoCache;
import com.tencent.album.component.model.datamodel.ImageItem;

import java.util.List;

public class PreviewPhotoBeforeUpload
    extends Activity {

    private ViewPager viewPager;
    /**
     * 胶片控件adapter
     */
    private PreviewPagerAdapter pagerAdapter;
    /**
     * 图片选择框
     */
    CheckBox isPhotoSelectedBox;
    private CheckBox photoTypeCheckBox;
    /**
     * Index of the page now shown; PreviewPageChangeListener updates it and
     * PreviewCheckedChangeListener reads it.
     */
    int position;
    List<ImageItem> imageItems;
    private TextView uploadButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
        initData();
    }

    private void initViews() {
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.preview_photos_before_upload);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        isPhotoSelectedBox = (CheckBox) findViewById(R.id.isPhotoSelected);
        uploadButton = (TextView) findViewById(R.id.upload);
        photoTypeCheckBox = (CheckBox) findViewById(R.id.photoTypeCheckBox);
    }

    private void initData() {
        photoTypeCheckBox.setOnClickListener(new PreviewClickListener(this));
        uploadButton.setOnClickListener(new UploadClickListener(this));
        // This literal key matches SelectPhotoFromAlbumActivity.IMAGE_POSITION, and a missing
        // extra starts at page 0.
        position = getIntent().getIntExtra("position", 0);
        imageItems = (List<ImageItem>) getIntent().getSerializableExtra(
            SelectPhotoFromAlbumActivity.EXTRA_IMAGE_LIST);
        // The initial state is set before the change listener is attached, so it writes nothing to
        // the map.
        if (CameraPhotoCache.getInstance().getPathMap().containsKey(imageItems.get(position).imagePath)) {
            isPhotoSelectedBox.setChecked(true);
        } else {
            isPhotoSelectedBox.setChecked(false);
        }
        pagerAdapter = new PreviewPagerAdapter(getApplicationContext(), imageItems);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // Attached after setCurrentItem, so the initial jump does not run onPageSelected.
        viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));

        isPhotoSelectedBox.setOnCheckedChangeListener(new PreviewCheckedChangeListener(this));
    }
}
