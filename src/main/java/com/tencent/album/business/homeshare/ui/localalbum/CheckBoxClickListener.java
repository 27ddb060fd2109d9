/*
 * Handles a tap on a grid cell's checkbox, keeping the adapter's selection map in step with the
 * box. A pick beyond maxCount unchecks the box and sends message 0 to the adapter's handler. Every
 * tap then reports the new map size to the count listener.
 */
package com.tencent.album.business.homeshare.ui.localalbum;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;

    CheckBoxClickListener(PhotoGridAdapter a, int pos) {
        adapter = a;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        String src = adapter.images.get(position).imagePath;
        String dest = adapter.images.get(position).imageName;
        CheckBox nowCheckBox = (CheckBox) v;
        // The checkbox has already toggled when onClick runs, so isChecked is the new state; with
        // maxCount 20 and 20 entries in the map, a 21st pick is reverted here.
        if (nowCheckBox.isChecked()) {
            if (adapter.selectedPaths.size() >= adapter.maxCount) {
                // 已到上限：不选中
                nowCheckBox.setChecked(false);
                adapter.handler.sendEmptyMessage(0);
            } else {
                adapter.selectedPaths.put(src,dest);
            }
        } else {
            adapter.selectedPaths.remove(src);
        }
        adapter.selectCountListener.onSelectCountChanged(adapter.selectedPaths.size());

    }
}
