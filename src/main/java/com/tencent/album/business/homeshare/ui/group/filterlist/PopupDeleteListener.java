/*
 * Handles the menu's batch edit item by entering selection mode and labelling the header's three
 * buttons delete, move to album and cancel. It then binds the normal header handlers that act on
 * those labels.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;

import com.tencent.album.R;

/**
 * 
 *操作菜单的批量编辑点击事件
 */
class PopupDeleteListener implements View.OnClickListener {

	final ShowMenuListener parent;
	PopupDeleteListener(ShowMenuListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
        parent.filterActivity. enterSelectMode();

        parent.filterActivity. flashHeader.setCancelText(parent.filterActivity.getResources().getString(R.string.delete_photo));
        parent.filterActivity. flashHeader.setAllSelectText(parent.filterActivity.getResources().getString(R.string.move_to_album));
        parent.filterActivity. flashHeader.setConfirmText(parent.filterActivity.getResources().getString(R.string.cancel));
        parent.filterActivity.bindNormalHeaderListeners();
	}

}
