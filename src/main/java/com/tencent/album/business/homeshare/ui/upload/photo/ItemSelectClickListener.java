/*
 * Toggles a cell's selection when the select mark over it is tapped. The cell's CheckBox, stored
 * in the mark's tag, holds the state. The map and the box change together, and the new map size is
 * always reported.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.view.View;
import android.widget.CheckBox;

class ItemSelectClickListener
    implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;

    ItemSelectClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String imagePath = adapter.imageItems.get(position).imagePath;
        String imageName = adapter.imageItems.get(position).imageName;
        // A checked box means deselect. Otherwise a pick at the cap only notifies the handler with
        // what 0 and leaves the box unchecked.
        if (((CheckBox) v.getTag()).isChecked()) {
            ((CheckBox) v.getTag()).setChecked(false);
            adapter.selectedMap.remove(imagePath);
        } else if (adapter.selectedMap.size() >= adapter.maxNum) {
            // 已到上限：不选中
            adapter.handler.sendEmptyMessage(0);
        } else {
            ((CheckBox) v.getTag()).setChecked(true);
            // setChecked does not fire the box's click listener, so the map is updated only here.
            adapter.selectedMap.put(imagePath, imageName);
        }
        adapter.selectionListener.onSelectionChanged(adapter.selectedMap.size());
    }
}
