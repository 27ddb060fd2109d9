/*
 * On an item click in the grid, re-binds every cell so the checkboxes are redrawn from the
 * selection map; the clicked position is ignored.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener
    implements AdapterView.OnItemClickListener {

    final SelectPhotoFromAlbumActivity activity;

    GridItemClickListener(SelectPhotoFromAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.gridAdapter.notifyDataSetChanged();
    }
}
