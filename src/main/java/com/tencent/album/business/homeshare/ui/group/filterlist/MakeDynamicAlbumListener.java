/*
 * Builds an animated album from the photos chosen in selection mode. With none chosen it leaves
 * selection mode, with one it asks for at least two, and otherwise it hands the selection to the
 * animation launcher and then leaves selection mode.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;
import android.widget.Toast;

import com.tencent.album.business.homeshare.share.FlashAnimationLauncher;

/**
 * 动态影集点击事件
 * 
 */
class MakeDynamicAlbumListener implements View.OnClickListener {

	final PhotoListAfterFilter filterActivity;
	
    MakeDynamicAlbumListener(PhotoListAfterFilter filterActivity) {
    	this.filterActivity = filterActivity;
    }

	@Override
	public void onClick(View v) {
		filterActivity.allSelected = true;
		if (filterActivity.adapter.getSelectedPhotos().size() == 0)
			filterActivity.exitSelectMode();
		else if (filterActivity.adapter.getSelectedPhotos().size() == 1)
			Toast.makeText(filterActivity.getApplicationContext(),
					"至少需要两张照片哦^_^", Toast.LENGTH_SHORT).show();
		else {
			// Above 100 photos this code only shows a notice and still passes the whole selection
			// on.
			if (filterActivity.adapter.getSelectedPhotos().size() > 100)
				Toast.makeText(filterActivity.getApplicationContext(),
						"动态影集暂时只支持100张照片, " + "已为您自动筛选~",
						Toast.LENGTH_SHORT).show();
			FlashAnimationLauncher.getInstance().launchFlashAnimation(
					filterActivity.adapter.getSelectedPhotos(), filterActivity, "");
			filterActivity.exitSelectMode();
		}
	}

}
