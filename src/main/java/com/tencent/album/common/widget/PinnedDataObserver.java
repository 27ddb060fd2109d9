/*
 * Adapter observer that refreshes the list's pinned header whenever the data set changes or is
 * invalidated.
 */
package com.tencent.album.common.widget;

import android.database.DataSetObserver;

	class PinnedDataObserver extends DataSetObserver {
		final PinnedSectionListView listView;
		PinnedDataObserver(PinnedSectionListView listView) {
			this.listView = listView;
		}

		@Override
		public void onChanged() {
			listView.refreshPinnedHeader();
		}

		@Override
		public void onInvalidated() {
			listView.refreshPinnedHeader();
		}
	}
