/*
 * Turns message 0 from the grid's listeners into a short toast saying at most 20 images can be
 * picked; other message codes are ignored.
 */
package com.tencent.album.business.homeshare.ui.localalbum;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LocalPhotoSelectHandler extends Handler {
    final LocalPhotoSelectBaseActivity activity;

    LocalPhotoSelectHandler(LocalPhotoSelectBaseActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity, "最多选择20张图片", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
