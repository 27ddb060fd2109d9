/*
 * Finishes the given activity when run; InactivityTimer posts it as its delayed task.
 */
package com.tencent.album.component.zxing.decoding;

import android.app.Activity;

/**
 * 无操作超时后关闭扫码页面
 */
class FinishRunnable implements Runnable {

    final Activity activity;

    FinishRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
