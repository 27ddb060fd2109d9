package com.tencent.album.common.widget;

import android.support.v4.view.ViewCompat;

	/**
	 * Moves the sliding front view one frame on, and posts itself again until it arrives.
	 */
	class DragSettleTask implements Runnable {
		final DragLayout owner;

		DragSettleTask(DragLayout owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			if (owner.continueSettling()) {
				ViewCompat.postOnAnimation(owner, this);
			}
		}
	}
