/*
 * Header select-all toggle: when allSelected is true it selects every photo and relabels the
 * button to cancel-all; when false it clears the selection and restores the label.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.view.View;

import com.tencent.album.R;

class SelectAllToggleListener implements View.OnClickListener {
    final PhotoListAfterFilter activity;

    SelectAllToggleListener(PhotoListAfterFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.allSelected) {
            activity.adapter.selectAll();
            activity.flashHeader.setAllSelectText(activity.getResources().getString(R.string.cancel_all));
        } else {
            activity.adapter.clearSelection();
            activity.flashHeader.setAllSelectText(activity.getResources().getString(R.string.select_all));
        }
        // Flipping after the branch makes clicks alternate between select and clear;
        // CancelSelectListener sets it back to true.
        activity.allSelected = !activity.allSelected;
        activity.adapter.notifyDataSetChanged();
    }
}
