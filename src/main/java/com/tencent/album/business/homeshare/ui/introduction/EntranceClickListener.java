package com.tencent.album.business.homeshare.ui.introduction;

import android.view.View;

/**
 * Leaves the welcome guide for the main screen when the skip text on the last guide page is
 * tapped.
 */
class EntranceClickListener implements View.OnClickListener {

	final WelcomeActivity activity;
	
    EntranceClickListener(WelcomeActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		activity.skipToMain();
	}

}
