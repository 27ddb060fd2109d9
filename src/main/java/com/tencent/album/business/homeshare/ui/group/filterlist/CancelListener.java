/*
 * Closes the filtered photo list's selection mode when a cancel button is tapped, after a short
 * toast, without acting on any selected photos.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;
import android.widget.Toast;

/**
 * 取消动态影集或者批量删除或者批量移动的点击事件
 * 
 */
class CancelListener implements View.OnClickListener {

	final PhotoListAfterFilter filterActivity;
	
    CancelListener(PhotoListAfterFilter filterActivity) {
    	this.filterActivity = filterActivity;
    }

	@Override
	public void onClick(View v) {
		Toast.makeText(filterActivity.getApplicationContext(), "取消", Toast.LENGTH_SHORT)
				.show();
		filterActivity.exitSelectMode();
	}

}
