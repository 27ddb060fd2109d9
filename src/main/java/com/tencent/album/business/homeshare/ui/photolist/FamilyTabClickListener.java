/*
 * Switches the home screen to the photo tab. It clears the album code, resets the grid refresh and
 * loading flags, shows the photo grid and upload button, and hides the dynamic list and album
 * grid. It then scrolls by the change in header offset. When the first photo's cell sits lower in
 * the window than headerOffset, the header offset is moved down to that cell.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.EventReporter;

/**
 * Class 点击照片tab的事件
 */
class FamilyTabClickListener implements View.OnClickListener {
    final PhotoListActivity activity;

    FamilyTabClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventReporter.reportEvent(activity.getApplicationContext(), "family_tab_photo_click");
        MainApplication.setAlbumCode(null);
        activity.isGridRefreshing = false;
        activity.isLoading = false;
        activity.adjustHeaderMargin();
        activity.uploadPhotoButton.setVisibility(View.VISIBLE);
        activity.photoGridView.setVisibility(View.VISIBLE);
        activity.dynamicListView.setVisibility(View.GONE);
        activity.albumGridView.setVisibility(View.GONE);
        // Scrolls by how much the header offset changed while another tab was shown. With
        // headerOffset 300 and savedHeaderOffset 120, the grid scrolls by 180.
        activity.photoGridView.smoothScrollWithOffset(activity.headerOffset - activity.savedHeaderOffset);
        activity.savedHeaderOffset = activity.headerOffset;
        // With no photos there is no first cell to align to.
        if (activity.photoInfos == null || activity.photoInfos.size() == 0) {
            return;
        }
        View child = activity.photoGridView.findViewWithTag(activity.photoInfos.get(0));
        //判断动态列表是否覆盖了第一张图片，如果有，则让照片列表顶住标题
        int[] location = new int[2];
        if (child != null) {
            child.getLocationInWindow(location);
            if (location[1] > activity.headerOffset) {
                activity.previousScrollOffset = activity.headerOffset;
                // With the cell at window y 900, headerHeight 150 and a 60 px status bar,
                // headerOffset becomes 690. The old value goes to previousScrollOffset, and
                // savedHeaderOffset follows the new one.
                activity.headerOffset = location[1] - activity.headerHeight - activity.getStatusBarHeight();
                activity.adjustHeaderMargin();
                activity.savedHeaderOffset = activity.headerOffset;
            }
        }
    }
}
