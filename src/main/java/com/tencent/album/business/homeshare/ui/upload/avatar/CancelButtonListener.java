/*
 * Handles the cancel button on the avatar confirm screen. It reports RESULT_CANCELED, frees the
 * decoded bitmap through the screen's recycleBitmap, and then closes the screen, so the image grid
 * underneath stays open.
 */
package com.tencent.album.business.homeshare.ui.upload.avatar;

import android.app.Activity;
import android.view.View;

class CancelButtonListener implements View.OnClickListener {
    final ConfirmAvatarActivity activity;

    CancelButtonListener(ConfirmAvatarActivity confirmAvatarActivity) {
        this.activity = confirmAvatarActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.recycleBitmap(activity.avatarBitmap);
        activity.finish();
    }
}
