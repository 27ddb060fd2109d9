/*
 * Shows a dimmed action sheet at the bottom of the window with items for animated album, batch
 * edit and cancel. Each of the first two items gets a listener that reaches the filtered photo
 * list through this object.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.Gravity;
import android.view.View;

import com.tencent.album.common.widget.ActionSheet;

/**
 * 显示操作列表的点击事件
 * 
 */
class ShowMenuListener implements View.OnClickListener {

	final PhotoListAfterFilter filterActivity;
	
	
    ShowMenuListener(PhotoListAfterFilter filterActivity) {
    	this.filterActivity = filterActivity;
    }

	@Override
	public void onClick(View v) {
		// The sheet is stored in the activity's dialog field, which replaces any earlier sheet.
		filterActivity.dialog = new ActionSheet(filterActivity.getApplicationContext());
		filterActivity.dialog.showDimmed(filterActivity);
		filterActivity.dialog.addItem("动态影集", new PopupEditListener(this));
		filterActivity.dialog.addItem("批量编辑", new PopupDeleteListener(this));
		// The cancel item has no listener of its own here.
		filterActivity.dialog.addItem("取消", null);
		filterActivity.dialog.showAtLocation(filterActivity.getWindow().getDecorView(),
				Gravity.BOTTOM, 0, 0);

	}
	
}
