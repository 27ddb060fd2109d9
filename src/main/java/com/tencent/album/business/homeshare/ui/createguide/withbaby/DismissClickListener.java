/*
 * Closes FinishCreateActivity's result dialog when the bound view is clicked, and changes nothing
 * else.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.view.View;

/**
 * 关闭dialog的监听器
 *  
 */
class DismissClickListener implements View.OnClickListener {

    private final FinishCreateActivity activity;
    
    DismissClickListener(FinishCreateActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
	activity.resultDialog.dismiss();
    }
}
