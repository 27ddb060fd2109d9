/*
 * A header view that, when declared in XML, inflates its layout directly into itself and then,
 * once inflation finishes, looks up the member-count and photo-count text views.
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

public class ClusterDetailInfoHeader extends RelativeLayout {

    private View contentView;
    private TextView memberCountView;
    private TextView photoCountView;

    public ClusterDetailInfoHeader(Context context,
                                   AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 加载布局.
     */
    public ClusterDetailInfoHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this view, so no addView call
        // is needed on this path.
        inflateLayout(context, this);

    }

    private void inflateLayout(Context context, ViewGroup root) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate returns the root itself, so contentView refers to this
        // header.
        contentView = inflater.inflate(R.layout.base_detail_info_header, root);
    }

    private void bindViews() {
        memberCountView = (TextView) contentView.findViewById(R.id.memberCountView);
        photoCountView = (TextView) contentView
                .findViewById(R.id.photoCountView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookup waits until onFinishInflate, which the framework calls after XML inflation of
        // this view and its children completes.
        bindViews();
    }
}
