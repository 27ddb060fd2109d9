/*
 * ViewDragHelper callback that lets DragLayout drag its children horizontally and keeps the shared
 * owner.offset within 0..maxOffset. On release it snaps to owner.open() or owner.close(). Each
 * position change lays out the sliding view again and reports the new offset through
 * dispatchMyDragEvent.
 */
package com.tencent.album.common.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

	class DragLayoutCallback extends ViewDragHelper.Callback {
		final DragLayout owner;

		DragLayoutCallback(DragLayout owner) {
			this.owner = owner;
		}

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return true;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return owner.dragRange;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Clamps against the owner's last offset plus this step. For example, offset 580, dx
			// 40 and maxOffset 600 give a left of 600; otherwise left passes through unchanged.
			if (owner.offset + dx < 0) {
				left = 0;
			} else if (owner.offset + dx > owner.maxOffset) {
				left = owner.maxOffset;
			}
			return left;
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			super.onViewReleased(releasedChild, xvel, yvel);

			// Any horizontal fling is decided by its direction. With zero velocity the threshold
			// depends on the child: with maxOffset 600, a released front view opens past offset
			// 180 and a back view only past 420.
			if (xvel > 0) {
				// 向右滑动 表示打开
				owner.open();
			} else if (xvel < 0) {
				// 向左滑动
				owner.close();
			} else {
				/**
				 * 查看releasedChild是谁，方法为比较view
				 */
				if (releasedChild == owner.frontView && (owner.offset > owner.maxOffset * 0.3)) {
					// 表示正在摸front
					owner.open();
				} else if (releasedChild == owner.backView && owner.offset > owner.maxOffset * 0.7) {
					// 表示正在摸back
					owner.open();
				} else {
					owner.close();
				}
			}
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top,
				int dx, int dy) {
			/**
			 * 设置正在拖动View 是front还是back
			 */
			if (changedView == owner.frontView) {
				owner.offset = left;
			} else {
				owner.offset += left;
			}
			/**
			 * 更新offset
			 */
			if (owner.offset < 0) {
				owner.offset = 0;
			} else if (owner.offset > owner.maxOffset) {
				owner.offset = owner.maxOffset;
			}
			/**
			 * 拖动滑动View
			 */
			if (owner.slidingEnabled) {
				owner.slidingView.layout(owner.offset, 0, owner.offset
						+ owner.dragRange, owner.height);
			}
			/**
			 * 拖动另外两个View
			 */
			if (changedView == owner.backView) {
				// When the back view is dragged, it is pinned back at 0 and the front view moves
				// to the offset instead.
				owner.backView.layout(0, 0, owner.dragRange, owner.height);
				owner.frontView.layout(owner.offset, 0, owner.offset
						+ owner.dragRange, owner.height);
			}

			owner.dispatchMyDragEvent(owner.offset);
		}

	}
