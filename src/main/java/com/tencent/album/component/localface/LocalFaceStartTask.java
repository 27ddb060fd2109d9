/*
 * Starts one local-face run on the thread created by startSync. It does nothing while another run
 * holds the running flag; otherwise it claims the flag and branches on the persisted
 * fetch_group_ok value.
 */
package com.tencent.album.component.localface;

import android.util.Log;

import com.tencent.album.MainApplication;
import com.tencent.album.component.broadcast.BroadcastSender;

class LocalFaceStartTask implements Runnable {
    final LocalFaceManager outer;

    LocalFaceStartTask(LocalFaceManager outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (!outer.isRunning()) {
            outer.setRunning(true);
            Log.i("lfm", "lfm start");
            Integer fetchOK = (Integer) outer.stateMap.get("fetch_group_ok");
            if(fetchOK == null)
                fetchOK = 0;
            // A missing value, or any value other than 1 (including 2 after a failed fetch),
            // starts the timer and reruns from packThumbnails. Stages already marked done are
            // skipped.
            switch (fetchOK) {
                default:
                    outer.startRefreshTimer();
                    outer.packThumbnails();
                    break;
                /**
                 * fetchok为1则表示已下载好了分组数据,就走广播的方式刷新界面,
                 */
                case 1:
                    // Groups are already fetched, so the run ends at once: the flag is cleared,
                    // the timer stopped and the grouping broadcast resent.
                    outer.setRunning(false);
                    outer.stopRefreshTimer();
                    new BroadcastSender(MainApplication.getContext()).sendFaceGroupingBroadcast();
                    break;
                /**
                 * fetchOK为2表示上次获取分组失败,重新开始
                 */
                case 2:
                    outer.startRefreshTimer();
                    outer.packThumbnails();
                    break;
            }
        }
    }
}
