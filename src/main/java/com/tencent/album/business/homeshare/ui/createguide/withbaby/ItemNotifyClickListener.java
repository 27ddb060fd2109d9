/*
 * On any item click it only asks the activity's image adapter to redraw, so every visible cell
 * rebinds from the current items and selection map.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.view.View;
import android.widget.AdapterView;

class ItemNotifyClickListener implements AdapterView.OnItemClickListener {

    private final ImageListForBabyFamilyActivity activity;
    
    ItemNotifyClickListener(
	    ImageListForBabyFamilyActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
	    long id) {
        activity.imageAdapter.notifyDataSetChanged();
    }
}
