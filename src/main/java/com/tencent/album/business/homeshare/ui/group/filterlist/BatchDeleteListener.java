package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;
import android.widget.Toast;

import com.tencent.album.business.homeshare.adapter.DeletePhotoManager;

/**
 * 批量删除的点击事件
 *
 */
class BatchDeleteListener implements View.OnClickListener {

	final PhotoListAfterFilter filterActivity;
	
    BatchDeleteListener(PhotoListAfterFilter filterActivity) {
    	this.filterActivity = filterActivity;
    }

	@Override
	public void onClick(View v) {
		Toast.makeText(filterActivity.getApplicationContext(), "批量删除", Toast.LENGTH_SHORT)
				.show();
		// The selection is read from the adapter before exitSelectMode runs. An empty selection is
		// still passed to the delete manager.
		DeletePhotoManager.getInstance().deletePhotos(filterActivity.adapter.getSelectedPhotos());
		filterActivity.exitSelectMode();
	}
	
}
