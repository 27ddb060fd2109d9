/*
 * Handles a tap on one cell's checkbox, adding or removing that image in the adapter's
 * selectedMap. It always ends by reporting the map size to the adapter's selection listener.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.view.View;
import android.widget.CheckBox;

class ItemCheckBoxClickListener
    implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;

    ItemCheckBoxClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String imagePath = adapter.imageItems.get(position).imagePath;
        String imageName = adapter.imageItems.get(position).imageName;
        //区分曾经被选和未选图片
        if (((CheckBox) v).isChecked()) {
            // With maxNum 20 and 20 entries already held, a 21st check is undone and what 0 is
            // sent to the handler.
            if (adapter.selectedMap.size() >= adapter.maxNum) {
                // 已到上限：不选中
                ((CheckBox) v).setChecked(false);
                adapter.handler.sendEmptyMessage(0);
            } else {
                adapter.selectedMap.put(imagePath, imageName);
            }
        } else {
            adapter.selectedMap.remove(imagePath);
        }
        adapter.selectionListener.onSelectionChanged(adapter.selectedMap.size());
    }
}
