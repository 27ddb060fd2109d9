/*
 * A LinearLayout that wraps one list built by the subclass and turns a downward drag at the list's
 * top into a scroll of itself and a refresh call. onInterceptTouchEvent records where a touch
 * starts and takes over the gesture once the finger has moved further than the system touch slop
 * while the list sits at its top; onTouchEvent then scrolls the view by half the pull and decides
 * on release whether to refresh. The refreshing flag, set whenever a refresh listener is called,
 * blocks new drags until onRefreshComplete clears it, so the app must call that after each
 * refresh. The view also listens to its own list's scrolling, forwards each event to the app's
 * scroll listener, and reports the last item to its listener once scrolling stops with that item
 * in view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stands in for the pull-to-refresh library (com.handmark.pulltorefresh.library, a modified copy
 * with IHeaderScrollCallback, setPaddingTop, smoothScrollWithOffset), with the calls the app makes.
 * A small working replacement: the view holds a real list (getRefreshableView), made from the
 * layout's attributes (numColumns, spacing…). When the list is at its top and the finger pulls
 * down, the content follows at half the finger's distance and the IHeaderScrollCallback is told
 * the (negative) scroll; on release it springs back to 0 and, if pulled 150 px or more (where the
 * app's label says "release to refresh"), calls the refresh listener (onRefresh, or
 * onPullDownToRefresh). No further pull starts until onRefreshComplete. The app shows its own
 * labels; this view draws no header. Pull-up refresh is not offered.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout
        implements AbsListView.OnScrollListener {

    /** 松手刷新的下拉距离（像素） */
    static final int REFRESH_THRESHOLD = 150;
    /** 内容移动距离 = 手指移动距离 / FRICTION */
    static final float FRICTION = 2.0f;

    public interface OnRefreshListener<V extends AbsListView> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends AbsListView> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private AbsListView.OnScrollListener onScrollListener;
    private IHeaderScrollCallback headerScrollCallback;
    private float initialMotionY;
    private boolean beingDragged;
    private boolean refreshing;
    private boolean lastItemVisible;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        // 布局属性也给了内部列表：id、可见性、内边距只留在外层
        refreshableView.setId(View.NO_ID);
        refreshableView.setVisibility(View.VISIBLE);
        setPadding(0, 0, 0, 0);
        refreshableView.setOnScrollListener(this);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void setiHeaderScrollCallback(IHeaderScrollCallback callback) {
        headerScrollCallback = callback;
    }

    /** 刷新结束，可以再次下拉 */
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderScroll(0);
    }

    /**
     * 列表顶部留出头部的空间，内容可以滚到头部下面。loadingOffset placed the library's own
     * loading header, which this replacement does not draw.
     */
    public void setPaddingTop(int top, int loadingOffset) {
        refreshableView.setClipToPadding(false);
        refreshableView.setPadding(refreshableView.getPaddingLeft(), top,
                refreshableView.getPaddingRight(), refreshableView.getPaddingBottom());
    }

    /** 列表平滑滚动 px 像素 */
    public void smoothScrollWithOffset(int px) {
        refreshableView.smoothScrollBy(px, 200);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 列表没有接住按下（例如列表为空）时从这里开始
                initialMotionY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                if (beingDragged) {
                    setHeaderScroll(-pullDistance(event));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                boolean release = event.getActionMasked() == MotionEvent.ACTION_UP
                        && pullDistance(event) >= REFRESH_THRESHOLD;
                setHeaderScroll(0);
                if (release) {
                    callRefreshListener();
                }
                return true;
        }
        return false;
    }

    private int pullDistance(MotionEvent event) {
        return Math.round(Math.max(0f, event.getY() - initialMotionY) / FRICTION);
    }

    private void startDragIfPulled(MotionEvent event) {
        if (!beingDragged && !refreshing && event.getY() - initialMotionY > touchSlop && isReadyForPull()) {
            beingDragged = true;
        }
    }

    /** 列表在顶部：没有条目，或第一项完整可见 */
    private boolean isReadyForPull() {
        if (refreshableView.getChildCount() == 0) {
            return true;
        }
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    private void setHeaderScroll(int value) {
        if (value == getScrollY()) {
            return;
        }
        scrollTo(0, value);
        if (headerScrollCallback != null) {
            headerScrollCallback.scroll(value);
        }
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            refreshing = true;
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            refreshing = true;
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
