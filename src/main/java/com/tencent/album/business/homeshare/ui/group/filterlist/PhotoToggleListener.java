/*
 * Click handler for a cell's overlay image that flips the checkbox stored in its tag and updates
 * selectedPhotos for the bound position.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;
import android.widget.CheckBox;

class PhotoToggleListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final int position;

    PhotoToggleListener(PhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // setChecked does not fire the checkbox's OnClickListener, so PhotoCheckChangeListener is
        // not called and the map changes only here.
        if (((CheckBox) (v).getTag()).isChecked()) {
            ((CheckBox) (v).getTag()).setChecked(false);
            adapter.selectedPhotos.remove(adapter.photos.get(position)
                    .getSafeCode());

        } else {
            ((CheckBox) (v).getTag()).setChecked(true);

            adapter.selectedPhotos.put(adapter.photos.get(position)
                    .getSafeCode(), adapter.photos.get(position));
        }
        adapter.onSelectionChanged();
    }
}
