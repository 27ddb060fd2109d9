/*
 * Reacts to taps in the finish screen's member list. Only the item at the last index of the member
 * data's user list opens the invite sheet; every other position does nothing.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.view.View;
import android.widget.AdapterView;

class FinishItemClickListener implements AdapterView.OnItemClickListener {

    final FinishCreateActivity activity;
    
    FinishItemClickListener(FinishCreateActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
	    long id) {
	if(position == activity.memberData.getUsers().size()-1){
            activity.showInviteSheet();
        }
    }

}
