package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;
import android.widget.AbsListView;

/** 相册列表滑动监听，标题栏随第一个相册移动. */
class AlbumGridScrollListener implements AbsListView.OnScrollListener {

    final PhotoListActivity activity;

    AlbumGridScrollListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * Remembers the header offset the grid stopped at; AlbumTabClickListener scrolls the grid by
     * what it changed since.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.scrollAnchorOffset = activity.headerOffset;
        }
    }

    /**
     * While the first cell shows, the header follows its anchor, which AlbumGroupAdapter tags 0.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            View anchor = activity.albumGridView.findViewWithTag(0);
            if (anchor != null) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                activity.setHeaderBarPosition(location[1]);
            }
        }
    }
}
