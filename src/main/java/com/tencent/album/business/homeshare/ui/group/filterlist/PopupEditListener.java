/*
 * Handles the menu's animated-album item with the same steps as the edit-mode button: it enters
 * selection mode, labels the header cancel, select all and done, and binds the selection header
 * handlers.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;

import com.tencent.album.R;

/**
 * 操作菜单的动态影集点击事件
 *
 */
class PopupEditListener implements View.OnClickListener {

    final ShowMenuListener parent;
    
    PopupEditListener(ShowMenuListener parent) {
    	this.parent = parent;
    }

    public void onClick(View v) {
        // 进入自定义编辑模式

        parent.filterActivity.enterSelectMode();

        // These are the same labels that EnterSelectModeListener sets, so both ways into selection
        // mode show the same header.
        parent.filterActivity. flashHeader.setCancelText(parent.filterActivity.getResources().getString(R.string.cancel));
        parent.filterActivity. flashHeader.setAllSelectText(parent.filterActivity.getResources().getString(R.string.select_all));
        parent.filterActivity. flashHeader.setConfirmText(parent.filterActivity.getResources().getString(R.string.flash_done));
        parent.filterActivity.bindSelectHeaderListeners();
    }

}
