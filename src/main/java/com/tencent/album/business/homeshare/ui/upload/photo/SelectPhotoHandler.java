/*
 * Shows the selection-limit toast on the activity when a grid listener sends what 0 after refusing
 * a pick.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SelectPhotoHandler
    extends Handler {

    final SelectPhotoFromAlbumActivity activity;

    SelectPhotoHandler(SelectPhotoFromAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Uses Max_Photo_Num, the same value the activity passes to the adapter as maxNum.
                Toast.makeText(activity, "最多选择" + SelectPhotoFromAlbumActivity.Max_Photo_Num + "张图片", Toast.LENGTH_SHORT).show();
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
