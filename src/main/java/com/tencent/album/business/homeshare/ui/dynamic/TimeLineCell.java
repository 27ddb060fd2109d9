/*
 * Custom RelativeLayout that inflates the timeline_cell layout into itself when it is built from
 * XML with attributes, so the cell's views become its own children.
 */
package com.tencent.album.business.homeshare.ui.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.album.R;

/**
 * this is the customized layout for dynamic page
 */
public class TimeLineCell extends RelativeLayout {
    private View cellView;

    public TimeLineCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateCell(context, this);
    }

    private void inflateCell(Context context, ViewGroup rootGroup) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to rootGroup and returns rootGroup, so
        // cellView refers to this layout itself.
        cellView = inflater.inflate(R.layout.timeline_cell, rootGroup);
    }
}
