/*
 * Click handler that calls the details activity's shareToWeChatAlbum. It keeps no state of its
 * own.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;

class ShareAlbumClickListener implements View.OnClickListener {
    final PhotoDetailsViewActivity activity;
    ShareAlbumClickListener(PhotoDetailsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToWeChatAlbum();
    }
}
