/*
 * Toggles a face group's selection when its grid item is tapped. A tapped index already in
 * selectedFaceIndexes is removed and the given button is disabled. Any other index is added and
 * the button is enabled. The activity's isSelecting field serves as a scratch flag between the two
 * steps and is reset at the end, so each tap starts with it false.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

/** 选择照片监听. */
class PhotoSelectItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoListActivity activity;
    final Button button;

    PhotoSelectItemClickListener(PhotoListActivity activity, Button btn) {
        this.activity = activity;
        button = btn;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping an already selected item deselects it; isSelecting flags that case for the
        // check below.
        for (Integer itemPos : activity.selectedFaceIndexes) {
            // itemPos is an Integer and position an int, so == unboxes itemPos and compares the
            // values.
            if (itemPos == position) {
                activity.isSelecting = true;
                // The loop breaks right after the removal, so iteration never continues over the
                // changed collection.
                activity.selectedFaceIndexes.remove(itemPos);
                button.setEnabled(false);
                break;
            }
        }

        if (!activity.isSelecting) {
            activity.selectedFaceIndexes.add(position);
            button.setEnabled(true);
        }

        activity.faceGroupAdapter.notifyDataSetChanged();
        // Resetting here is what lets the next tap take the add branch.
        activity.isSelecting = false;
    }
}
