/*
 * Forwards a click on a cell's rating area to the adapter's listener; nothing happens while no
 * listener is set.
 */
package com.tencent.album.business.homeshare.adapter;

import android.view.View;

class RatingClickListener implements View.OnClickListener {
    final PhotoPagerAdapter holder;

    RatingClickListener(PhotoPagerAdapter h) {
        holder = h;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null) {
            holder.listener.ratingEvent();
        }
    }
}
