/*
 * Closes the activity five minutes after the most recent onActivity call. It keeps one delayed
 * finish task on a main-thread handler: each call moves the deadline, and shutdown cancels it.
 */
package com.tencent.album.component.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码页面一段时间无操作（没有扫到结果）就关闭，省电
 */
public final class InactivityTimer {

    /**
     * 5 * 60 * 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishRunnable;

    public InactivityTimer(Activity activity) {
        finishRunnable = new FinishRunnable(activity);
        onActivity();
    }

    /**
     * 有动作时重新计时
     */
    public void onActivity() {
        // Removing before posting keeps just one pending task, so the deadline counts from the
        // latest call.
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishRunnable);
    }
}
