/*
 * Forwards a long press on a pager cell to the adapter's listener and always returns true,
 * consuming the event even when no listener is set.
 */
package com.tencent.album.business.homeshare.adapter;

import android.view.View;

class PhotoLongClickListener implements View.OnLongClickListener {
    final PhotoPagerAdapter holder;

    PhotoLongClickListener(PhotoPagerAdapter h) {
        holder = h;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.listener != null) {
            holder.listener.longPressEvent();
        }

        return true;
    }
}
