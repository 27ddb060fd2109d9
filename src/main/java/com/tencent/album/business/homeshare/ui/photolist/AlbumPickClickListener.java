/*
 * Opens the avatar bucket list picker from the cover action sheet. It asks for a result on the
 * owning activity with request code 278, reaching that activity through the parent listener.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.upload.avatar.AvatarBucketListActivity;

/**
 * Class "从相册选择家庭封面"按钮事件
 */
class AlbumPickClickListener implements View.OnClickListener {
    final FamilyCoverClickListener parent;

    AlbumPickClickListener(FamilyCoverClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        final Intent albumIntent = new Intent(parent.activity, AvatarBucketListActivity.class);
        parent.activity.startActivityForResult(albumIntent, 278);
    }
}
