/*
 * Opens PhotoDetailsViewActivity for the tapped grid item. The item's adapter position goes in the
 * imagePosition extra, and the imageList flag is always set to true.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.business.homeshare.ui.details.PhotoDetailsViewActivity;

/** 照片点击监听. */
class PhotoDetailsOpenClickListener implements AdapterView.OnItemClickListener {

    final PhotoListActivity activity;

    PhotoDetailsOpenClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击图片进入图片详情界面.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        Intent intent = new Intent(activity, PhotoDetailsViewActivity.class);
        intent.putExtra("imagePosition", position);
        intent.putExtra("imageList", true);
        activity.startActivity(intent);
    }
}
