/*
 * Plain GridView under pull-to-refresh; resetColumns sets its column count.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Part of the pull-to-refresh replacement (see PullToRefreshBase): pull-to-refresh around a
 * GridView.
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new GridView(context, attrs);
    }

    /** 改列数 */
    public void resetColumns(int columns) {
        getRefreshableView().setNumColumns(columns);
    }
}
