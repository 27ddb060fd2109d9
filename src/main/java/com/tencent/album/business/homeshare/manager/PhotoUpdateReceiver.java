/*
 * Ignores the broadcast's contents and calls PhotoListManager.refresh on each delivery, which
 * merges pending uploads into the photo lists again and notifies photo listeners.
 */
package com.tencent.album.business.homeshare.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PhotoUpdateReceiver extends BroadcastReceiver {
    final PhotoListManager photoListManager;

    PhotoUpdateReceiver(PhotoListManager photoListManager) {
        this.photoListManager = photoListManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        photoListManager.refresh();
    }
}
