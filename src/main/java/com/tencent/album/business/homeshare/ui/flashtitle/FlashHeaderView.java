/*
 * A title bar with cancel, select-all and confirm text buttons; the hosting screen sets their
 * texts, click listeners and the background colour through this class. When built in code, it
 * inflates the layout detached, adds it and binds the child views at once. When built from XML, it
 * inflates into itself and binds in onFinishInflate. The setters dereference the looked-up views,
 * so they only work after binding.
 */
package com.tencent.album.business.homeshare.ui.flashtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.R;

/**
 * 闪传title
 */
public class FlashHeaderView extends RelativeLayout {

    private View contentView;
    private RelativeLayout headerContainer;
    private TextView cancelView;
    private TextView allSelectView;
    private TextView confirmView;

    /**
     * 加载布局.
     */
    public FlashHeaderView(Context context) {
        super(context);
        // A null root returns the inflated layout unattached, which is why the next line adds it.
        // The line after binds immediately because onFinishInflate is not called for a view
        // created in code.
        inflateLayout(context, null);
        addView(contentView);
        bindViews();
    }

    public FlashHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context, this);
    }

    private void inflateLayout(Context context, ViewGroup root) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.baseview_share_header, root);
    }

    private void bindViews() {
        cancelView = (TextView) contentView.findViewById(R.id.cancelTextView);
        allSelectView = (TextView) contentView.findViewById(R.id.allSelectTextView);
        confirmView = (TextView) contentView.findViewById(R.id.confirmTextView);
        headerContainer = (RelativeLayout) contentView.findViewById(R.id.headerContainerLayout);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setCancelText(String cancel) {
        cancelView.setText(cancel);
    }

    public void setAllSelectText(String allSelect) {
        allSelectView.setText(allSelect);
    }

    public void setConfirmText(String confirm) {
        confirmView.setText(confirm);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
        // The colour is applied to both this view and the inner container, so the container is
        // painted too and not only this view behind it.
        headerContainer.setBackgroundColor(backgroundColor);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setAllSelectClickListener(View.OnClickListener listener) {
        allSelectView.setOnClickListener(listener);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

}
