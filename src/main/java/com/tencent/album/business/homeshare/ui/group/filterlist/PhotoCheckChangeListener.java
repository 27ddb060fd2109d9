/*
 * Cell checkbox click handler bound to one position: it adds or removes that photo in the
 * adapter's selectedPhotos by safe code.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;
import android.widget.CheckBox;

class PhotoCheckChangeListener implements View.OnClickListener {
    final PhotoListAdapter adapter;
    final int position;

    PhotoCheckChangeListener(PhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so isChecked is already the
        // new state.
        if (((CheckBox) (v)).isChecked()) {
            adapter.selectedPhotos.put(adapter.photos.get(position)
                    .getSafeCode(), adapter.photos.get(position));

        } else {
            adapter.selectedPhotos.remove(adapter.photos.get(position)
                    .getSafeCode());
        }
        adapter.onSelectionChanged();
    }
}
