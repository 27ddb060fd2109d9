/*
 * A back-button bar whose clickable area finishes the hosting Activity through
 * ReturnBackClickListener. When created in code, it inflates the layout detached, adds it, binds
 * the view and attaches the listener right away. When created from XML, it inflates into itself
 * and binds in onFinishInflate.
 */
package com.tencent.album.business.homeshare.ui.flashtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.album.R;

public class UnionReturnBackStyle extends RelativeLayout {

    /**.
     * temp context
     */
    Context context;
    /**.
     * main content view
     */
    private View contentView;
    /**.
     * main view
     */
    private RelativeLayout backLayout;

    /**.
     * 加载各部分layout构造函数
     */
    public UnionReturnBackStyle(Context context) {
        super(context);
        inflateLayout(context, null);
        addView(contentView);
        bindViews();
        bindClickListener();
    }

    public UnionReturnBackStyle(Context context,
                                AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加载布局.
     */
    public UnionReturnBackStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, this);

    }

    private void inflateLayout(Context context, ViewGroup root) {
        // The context is kept here because ReturnBackClickListener reads it on click to find the
        // Activity to finish.
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.baseview_return_layout, root);
    }

    private void bindViews() {
        // Searching from this view rather than contentView finds backLayout in both construction
        // paths, since the layout ends up inside this view either way.
        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
    }

    /**.
     * onclick listener
     */

    private void bindClickListener() {
        backLayout.setOnClickListener(new ReturnBackClickListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindClickListener();
    }
}
