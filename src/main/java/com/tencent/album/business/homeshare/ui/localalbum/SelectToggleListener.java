/*
 * Handles a tap on a cell's corner icon by toggling the checkbox stored as the icon's tag along
 * with its map entry. Here the box has not toggled itself, so its current state decides the
 * action.
 */
package com.tencent.album.business.homeshare.ui.localalbum;

import android.view.View;
import android.widget.CheckBox;

class SelectToggleListener implements View.OnClickListener {
    final PhotoGridAdapter adapter;
    final int position;

    SelectToggleListener(PhotoGridAdapter a, int pos) {
        adapter = a;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        String src = adapter.images.get(position).imagePath;
        String dest = adapter.images.get(position).imageName;
        // Checked clears the pick; unchecked at the limit sends message 0 and leaves the box as it
        // is; otherwise the box is checked and the path added.
        if (((CheckBox) v.getTag()).isChecked()) {
            ((CheckBox) v.getTag()).setChecked(false);
            adapter.selectedPaths.remove(src);
        } else if (adapter.selectedPaths.size() >= adapter.maxCount) {
            // 已到上限：不选中
            adapter.handler.sendEmptyMessage(0);
        } else {
            ((CheckBox) v.getTag()).setChecked(true);
            adapter.selectedPaths.put(src, dest);
        }
        // Reported in every branch, including a refused pick, where the count is unchanged.
        adapter.selectCountListener.onSelectCountChanged(adapter.selectedPaths.size());
    }
}
