/*
 * Singleton that starts a timeline sync for the app's current cluster through ExecutorManager,
 * passing lastSyncTime as the starting timestamp. When the app cluster id differs from the
 * remembered one, the timestamp is reset to 0 and the new id is remembered before submitting, so
 * that task starts from 0.
 */
package com.tencent.album.business.homeshare.manager2;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.task.TimeLineSyncTask;
import com.tencent.album.component.datahelper.ExecutorManager;

public class ClusterSyncManager {
    private long lastSyncTime = 0;
    private String clusterId = MainApplication.getAppClusterId();

    private ClusterSyncManager(){}

    static class ClusterSyncManagerHolder {
        static ClusterSyncManager INSTANCE = new ClusterSyncManager();
    }

    public static ClusterSyncManager getInstance() {
        return ClusterSyncManagerHolder.INSTANCE;
    }

    public void syncCluster() {
        if (!clusterId.equals(MainApplication.getAppClusterId())) {
            lastSyncTime = 0;
            clusterId = MainApplication.getAppClusterId();
        }
        ExecutorManager.getInstance().submit(new TimeLineSyncTask(MainApplication.getAppClusterId(), lastSyncTime));
    }
}
