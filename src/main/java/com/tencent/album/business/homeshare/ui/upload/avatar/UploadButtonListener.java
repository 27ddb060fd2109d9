/*
 * Handles the upload button on the confirm screen. It reports RESULT_OK, which makes the grid and
 * album list screens finish in turn, then frees the bitmap and closes this screen.
 */
package com.tencent.album.business.homeshare.ui.upload.avatar;

import android.app.Activity;
import android.view.View;

class UploadButtonListener implements View.OnClickListener {
    final ConfirmAvatarActivity activity;

    UploadButtonListener(ConfirmAvatarActivity confirmAvatarActivity) {
        this.activity = confirmAvatarActivity;
    }

    @Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.recycleBitmap(activity.avatarBitmap);
		activity.finish();
	}
}
