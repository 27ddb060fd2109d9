/*
 * Turns the adapter's limit message into a short toast. Only what 0 is handled, and any other
 * message is ignored. The toast text is fixed and does not read maxCount.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理用户选择的图片个数
 *  
 */
class MaxSelectHandler extends Handler {

    final ImageListForBabyFamilyActivity activity;
    
    MaxSelectHandler(ImageListForBabyFamilyActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity.getApplicationContext(), "最多选择3张图片", Toast.LENGTH_SHORT).show();
                break;
        }
    }
    
}
