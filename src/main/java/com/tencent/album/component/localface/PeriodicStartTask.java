/*
 * Fired every two minutes by startRefreshTimer; it calls startSync, whose start task exits while a
 * run is active.
 */
package com.tencent.album.component.localface;

import java.util.TimerTask;

class PeriodicStartTask extends TimerTask {
    final LocalFaceManager outer;

    PeriodicStartTask(LocalFaceManager outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.startSync();
    }
}
