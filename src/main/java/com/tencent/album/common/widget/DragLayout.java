package com.tencent.album.common.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑抽屉布局. The first child is the back view (the drawer), the second the front view (the
 * main content), which slides right by offset, 0 (closed) to maxOffset (open).
 */
public class DragLayout extends FrameLayout {
	/** 打开时前景露出的比例 */
	private static final float OPEN_RATIO = 0.8f;

	private ViewDragHelper dragHelper;
	private DragListener dragListener;
	private final DragSettleTask settleTask = new DragSettleTask(this);
	private boolean isOpen = false;

	int dragRange;
	int offset;
	int maxOffset;
	int height;
	View frontView;
	View backView;
	View slidingView;
	/** 手指拖动是否可用; open() and close() work either way. */
	boolean slidingEnabled = true;

	public interface DragListener {
		/** percent is offset / maxOffset. */
		void onDrag(float percent);

		void onOpen();

		void onClose();
	}

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new DragLayoutCallback(this));
	}

	public void setDragEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setDragListener(DragListener listener) {
		dragListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backView = getChildAt(0);
		frontView = getChildAt(1);
		slidingView = frontView;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		dragRange = w;
		height = h;
		maxOffset = (int) (w * OPEN_RATIO);
	}

	/**
	 * Keeps the front view where the drag left it, also when a child asks for a new layout.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		frontView.layout(offset, 0, offset + dragRange, height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return slidingEnabled && dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!slidingEnabled) {
			return super.onTouchEvent(event);
		}
		dragHelper.processTouchEvent(event);
		return true;
	}

	public void open() {
		if (dragHelper.smoothSlideViewTo(frontView, maxOffset, 0)) {
			ViewCompat.postOnAnimation(this, settleTask);
		}
	}

	public void close() {
		if (dragHelper.smoothSlideViewTo(frontView, 0, 0)) {
			ViewCompat.postOnAnimation(this, settleTask);
		}
	}

	/**
	 * One animation frame of the slide started by open() or close(); true while it goes on.
	 */
	boolean continueSettling() {
		return dragHelper.continueSettling(true);
	}

	/**
	 * 按当前offset重新摆放前景.
	 */
	public void refresh() {
		frontView.layout(offset, 0, offset + dragRange, height);
		invalidate();
	}

	/**
	 * Reports the move and, when the front view reaches an end, the open or close.
	 */
	void dispatchMyDragEvent(int offset) {
		if (dragListener == null) {
			return;
		}
		dragListener.onDrag(maxOffset == 0 ? 0 : (float) offset / maxOffset);
		if (offset == maxOffset && !isOpen) {
			isOpen = true;
			dragListener.onOpen();
		} else if (offset == 0 && isOpen) {
			isOpen = false;
			dragListener.onClose();
		}
	}
}
