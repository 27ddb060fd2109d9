/*
 * Forwards a tap on a timeline row's single comment photo to the adapter's click delegate. It
 * passes the PhotoInfo that getView stored as that view's tag.
 */
package com.tencent.album.business.homeshare.ui.dynamic;

import android.view.View;

import com.tencent.album.component.model.cluster.PhotoInfo;

/**
 * receive the click event for comment photo at dynamic timeline
 */
class CommentPhotoClickListener implements View.OnClickListener {
    final TimeLineAdapter adapter;

    CommentPhotoClickListener(TimeLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        PhotoInfo photoInfo = (PhotoInfo) v.getTag();
        adapter.clickDelegate.clickDelegate(photoInfo);
    }
}
