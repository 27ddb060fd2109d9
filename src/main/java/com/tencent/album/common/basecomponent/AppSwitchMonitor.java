/*
 * Counts started activities to tell when the whole app goes to the foreground or background. Every
 * registered listener is notified on each 0-to-1 and 1-to-0 transition. The listener set is static
 * and shared by all monitor instances, while the count belongs to the instance receiving the
 * lifecycle callbacks.
 */
package com.tencent.album.common.basecomponent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 前后台切换监听。MainApplication 把它注册为 ActivityLifecycleCallbacks，
 * 统计处于 started 状态的 Activity：0→1 时 App 切到前台，1→0 时切到后台。
 * 回调都在主线程。监听者只被弱引用，PhotoListActivity 在 onDestroy 注销。
 */
public class AppSwitchMonitor implements Application.ActivityLifecycleCallbacks {

    public interface SwitchListener {
        void onSwitchFront(Context context);

        void onSwitchBackground(Context context);
    }

    /**
     * Backed by a WeakHashMap, so a listener nothing else references can drop out without
     * removeListener; adding the same listener twice keeps one entry.
     */
    private static final Set<SwitchListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<SwitchListener, Boolean>());

    /**
     * Counts activities between onStart and onStop. When moving from one activity to the next,
     * Android starts the new one before stopping the old, so the count stays above 0 and no switch
     * is reported.
     */
    private int startedCount = 0;

    public static void addListener(SwitchListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(SwitchListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so only the first started activity, 0 becoming 1,
        // fires onSwitchFront.
        if (startedCount++ == 0) {
            // Iterating a copy lets a listener add or remove listeners during its callback without
            // a ConcurrentModificationException.
            for (SwitchListener listener : listeners.toArray(new SwitchListener[0])) {
                listener.onSwitchFront(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement tests the new value: the callback fires when the last started activity
        // stops.
        if (--startedCount == 0) {
            for (SwitchListener listener : listeners.toArray(new SwitchListener[0])) {
                listener.onSwitchBackground(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
