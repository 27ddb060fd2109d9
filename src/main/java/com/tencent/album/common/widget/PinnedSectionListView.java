package com.tencent.album.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题悬停的ListView: the header of the section the first visible row belongs to is drawn
 * over the top of the list, and the next header pushes it up as it arrives.
 */
public class PinnedSectionListView extends ListView {

	/**
	 * Adapters whose section header rows stay pinned.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/** The caller's own scroll listener, called first by PinnedScrollListener. */
	AbsListView.OnScrollListener scrollListener;
	private final PinnedDataObserver dataObserver = new PinnedDataObserver(this);
	private ListAdapter observedAdapter;
	private View pinnedView;
	private int pinnedPosition = -1;
	/** 0, or negative while the next header pushes the pinned one up. */
	private int pinnedOffset;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(new PinnedScrollListener(this));
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observedAdapter != null) {
			observedAdapter.unregisterDataSetObserver(dataObserver);
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		observedAdapter = adapter;
		hidePinnedHeader();
		super.setAdapter(adapter);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		super.onRestoreInstanceState(state);
		// The restored position only shows after the next layout.
		post(new PinnedRefreshTask(this));
	}

	static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
		return adapter instanceof PinnedSectionListAdapter
				&& ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
	}

	/**
	 * Nearest section header at or above position, or -1.
	 */
	int findSectionIndex(int position) {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return -1;
		}
		for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	void refreshPinnedHeader() {
		hidePinnedHeader();
		ListAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = findSectionIndex(first);
		if (section > -1) {
			updatePinnedHeader(section, first, getChildCount());
		}
	}

	void hidePinnedHeader() {
		pinnedView = null;
		pinnedPosition = -1;
		pinnedOffset = 0;
		invalidate();
	}

	void updatePinnedHeader(int section, int firstVisible, int visibleCount) {
		if (pinnedView == null || pinnedPosition != section) {
			createPinnedView(section);
		}
		// The next header in view pushes the pinned one up once it reaches its bottom.
		pinnedOffset = 0;
		ListAdapter adapter = getAdapter();
		int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
		for (int i = firstVisible + 1; i < firstVisible + visibleCount && i < adapter.getCount(); i++) {
			if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
				View next = getChildAt(i - firstVisible);
				if (next != null && next.getTop() < pinnedBottom) {
					pinnedOffset = next.getTop() - pinnedBottom;
				}
				break;
			}
		}
		invalidate();
	}

	private void createPinnedView(int section) {
		View view = getAdapter().getView(section, null, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int heightSpec = (lp != null && lp.height > 0)
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		pinnedView = view;
		pinnedPosition = section;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight());
			drawChild(canvas, pinnedView, getDrawingTime());
			canvas.restore();
		}
	}
}
