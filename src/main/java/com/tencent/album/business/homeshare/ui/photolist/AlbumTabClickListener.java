/*
 * Switches the screen to the album grid when the album tab is clicked. It scrolls the grid,
 * reports a click event, sets the shared refresh and loading flags, hides every other content view
 * and refreshes the album grid. It reads the activity's headerOffset and scrollAnchorOffset and
 * updates scrollAnchorOffset, so each scroll is relative to the previous click.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.component.datahelper.EventReporter;

/** 相册tab监听，点击时展示相册界面. */
class AlbumTabClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    AlbumTabClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置相册界面.
     */
    @Override
    public void onClick(View v) {
        // Scrolls by the change since the last click, e.g. headerOffset 120 and scrollAnchorOffset 40 give
        // 80.
        activity.albumGridView.smoothScrollWithOffset(activity.headerOffset - activity.scrollAnchorOffset);
        // Passes headerHeight and 80 dp converted to pixels for the current screen density.
        activity.albumGridView.setPaddingTop(activity.headerHeight, DensityUtil.dpToPx(activity.getApplicationContext(), 80.0F));
        EventReporter.reportEvent(activity.getApplicationContext(), "family_tab_album_click");
        activity.isGridRefreshing = true;
        // Clearing isLoading makes the dynamic tab create its loading dialog and list again the
        // next time it is opened.
        activity.isLoading = false;
        activity.adjustHeaderMargin();

        activity.emptyTipImage.setVisibility(View.GONE);
        activity.uploadPhotoButton.setVisibility(View.GONE);
        activity.dynamicListView.setVisibility(View.GONE);
        activity.photoGridView.setVisibility(View.GONE);
        activity.albumGridView.setVisibility(View.VISIBLE);
        activity.refreshAlbumGrid();
        // Same delta again, since scrollAnchorOffset is only updated on the next line.
        activity.albumGridView.smoothScrollWithOffset(activity.headerOffset - activity.scrollAnchorOffset);
        // The anchor is stored so that the next click scrolls only by later changes. A second
        // click with headerOffset still at 120 gives a delta of 0.
        activity.scrollAnchorOffset = activity.headerOffset;
    }

}
