/*
 * Runnable that loads a cluster's timeline twice from ClusterTimeLineDataManager with the same id
 * and timestamp, first through getClusterTimeLine and then through getValidClusterTimeLine. Each
 * non-null response's timelines are handed to DynamicDataManager, and the second result is set
 * after the first.
 */
package com.tencent.album.business.homeshare.task;

import com.tencent.album.business.homeshare.manager.DynamicDataManager;
import com.tencent.album.component.datahelper.ClusterTimeLineDataManager;
import com.tencent.album.component.model.netmodel.GetClusterTimeLineRsp;

public class TimeLineSyncTask implements Runnable {
    private String clusterId;
    /**
     * 0 when ClusterSyncManager has just reset for a new cluster.
     */
    private long timestamp = 0;

    public TimeLineSyncTask(String clusterId, long timestamp) {
        this.clusterId = clusterId;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        loadLocalTimeLines();
        loadRemoteTimeLines();
    }

    private void loadLocalTimeLines() {
        GetClusterTimeLineRsp rsp = ClusterTimeLineDataManager.getInstance().getClusterTimeLine(clusterId, timestamp);
        if (rsp != null) {
            DynamicDataManager.getInstance().setTimeLines(rsp.getTimeLines());
        }
    }

    private void loadRemoteTimeLines() {
        GetClusterTimeLineRsp rsp = ClusterTimeLineDataManager.getInstance().getValidClusterTimeLine(clusterId, timestamp);
        if (rsp != null) {
            DynamicDataManager.getInstance().setTimeLines(rsp.getTimeLines());
        }
    }
}
