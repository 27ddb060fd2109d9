/*
 * Responds to a tap anywhere on a grid item by asking the activity's adapter to redraw, so each
 * visible cell re-reads its selection state; position and id are not used.
 */
package com.tencent.album.business.homeshare.ui.localalbum;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final LocalPhotoSelectBaseActivity activity;

    ItemClickListener(LocalPhotoSelectBaseActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        activity.photoAdapter.notifyDataSetChanged();
    }
}
