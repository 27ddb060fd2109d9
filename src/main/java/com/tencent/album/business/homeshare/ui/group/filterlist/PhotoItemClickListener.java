/*
 * Opens the detail screen for a tapped photo, sending only its adapter position and a false
 * imageList flag, so the detail screen has to locate the photo from those values.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.business.homeshare.ui.details.PhotoDetailsViewActivity;

/**
 * 照片点击事件，打开照片详情
 *
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	final PhotoListAfterFilter filterActivity;
	
    PhotoItemClickListener(PhotoListAfterFilter filterActivity) {
    	this.filterActivity = filterActivity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(filterActivity, PhotoDetailsViewActivity.class);
		intent.putExtra("imagePosition", position);
		intent.putExtra("imageList", false);
		filterActivity.startActivity(intent);
	}

}
