/*
 * Forwards a tap on a photo in a row's upload grid to the adapter's click delegate. It passes the
 * PhotoInfo that getView set as the tapped view's tag.
 */
package com.tencent.album.business.homeshare.ui.dynamic;

import android.view.View;

import com.tencent.album.component.model.cluster.PhotoInfo;

/**
 * receive the click event for the photo at dynamic timeline
 */
class GridPhotoClickListener implements View.OnClickListener {
    final TimeLineAdapter adapter;

    GridPhotoClickListener(TimeLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PhotoInfo photoInfo = (PhotoInfo) v.getTag();
        adapter.clickDelegate.clickDelegate(photoInfo);
    }
}
