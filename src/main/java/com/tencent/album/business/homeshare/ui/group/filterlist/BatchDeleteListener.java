package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;
import android.widget.Toast;

import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.HashMap;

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
		// The selection is copied before exitSelectMode clears it, and the request runs off the UI
		// thread. An empty selection is still passed to the delete manager.
		ExecutorManager.getInstance().submit(new BatchDeleteTask(
				new HashMap<String, PhotoInfo>(filterActivity.adapter.getSelectedPhotos())));
		filterActivity.exitSelectMode();
	}
	
}
