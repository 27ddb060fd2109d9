/*
 * Switches the filtered photo list into selection mode, labels its header cancel, select all and
 * done, and then binds the header handlers that go with those labels.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;

import com.tencent.album.R;

/**
 * 进入编辑模式的点击侦听器
 *
 */
class EnterSelectModeListener implements View.OnClickListener {

	final PhotoListAfterFilter filterActivity;


	
    EnterSelectModeListener(PhotoListAfterFilter filterActivity) {
    	this.filterActivity = filterActivity;
    }

	@Override
	public void onClick(View v) {
		// With no adapter there are no photos to select, so the tap is ignored and the header
		// stays as it was.
		if (filterActivity.adapter == null)
			return;
		filterActivity.enterSelectMode();
		filterActivity.flashHeader.setCancelText(filterActivity.getResources().getString(R.string.cancel));
		filterActivity.flashHeader.setAllSelectText(filterActivity.getResources().getString(R.string.select_all));
		filterActivity.flashHeader.setConfirmText(filterActivity.getResources().getString(R.string.flash_done));
		filterActivity.bindSelectHeaderListeners();
	}
	
}
