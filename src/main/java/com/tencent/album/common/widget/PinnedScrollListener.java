/*
 * Scroll listener for PinnedSectionListView that first forwards each event to the list's own
 * scrollListener. After each scroll it then decides whether to hide the pinned header or update it
 * from the section that covers the first visible row.
 */
package com.tencent.album.common.widget;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

	class PinnedScrollListener implements AbsListView.OnScrollListener{
		final PinnedSectionListView listView;

		PinnedScrollListener(PinnedSectionListView listView) {
			this.listView = listView;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (listView.scrollListener != null) {
				listView.scrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (listView.scrollListener != null) {
				listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
			// get expected adapter or fail fast
			ListAdapter adapter = listView.getAdapter();
			if (adapter == null) {
				return;
			}
			if (visibleItemCount == 0) { // no visible views
				return;
			}
			View firstView;
			int viewType = adapter.getItemViewType(firstVisibleItem);
			firstView = listView.getChildAt(0);
			if (PinnedSectionListView.isPinnedViewType(adapter, viewType)) {
				// If the first row is itself a section and its top is flush with the list's top
				// padding, no header is needed; once that row has scrolled partly off, it is
				// pinned.
				if (firstView.getTop() == listView.getPaddingTop()) {
					listView.hidePinnedHeader();
				} else {
					// show pinned line
					listView.updatePinnedHeader(firstVisibleItem, firstVisibleItem,
							visibleItemCount);
				}
			} else {
				// For ordinary rows, the section index returned by findSectionIndex is pinned; -1
				// means there is no section, so the header is hidden.
				int pinnedVisibleIndex = listView
						.findSectionIndex(firstVisibleItem);
				if (pinnedVisibleIndex > -1) {
					listView.updatePinnedHeader(pinnedVisibleIndex, firstVisibleItem,
							visibleItemCount);
				} else {
					listView.hidePinnedHeader();
				}
			}
		}
		
	}
