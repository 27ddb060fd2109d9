/*
 * Runnable that calls refreshPinnedHeader on its list when it runs.
 */
package com.tencent.album.common.widget;

	class PinnedRefreshTask implements Runnable{
		final PinnedSectionListView listView;
		PinnedRefreshTask(PinnedSectionListView listView){
			this.listView = listView;
		}
		@Override
		public void run() {
			listView.refreshPinnedHeader();
		}
	}
