/*
 * Singleton that loads the cluster list off the calling thread. loadClusterList submits a task to
 * ExecutorManager, which first publishes the cached list from ClusterListCache and then the list
 * from ClusterDataManager to the same-named manager in the homeshare.manager package. The second
 * copy is flagged as latest data and is set after the cached one. Each step is skipped when its
 * list is null.
 */
package com.tencent.album.business.homeshare.manager2;

import android.os.Handler;

import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.datahelper.ClusterListCache;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.ClusterListObject;

import java.util.ArrayList;

public class ClusterListManager {
    private ClusterListManager() {}

    static class ClusterListManagerHolder {
        /**
         * The holder class is initialized only on the first getInstance call, and the JVM runs
         * that initialization once even when first calls happen concurrently.
         */
        final static ClusterListManager INSTANCE = new ClusterListManager();
    }
    public static ClusterListManager getInstance() {
        return ClusterListManagerHolder.INSTANCE;
    }

    public void loadClusterList(Handler handler) {
        ExecutorManager.getInstance().submit(new ClusterListManager.ClusterListTask(handler));
    }

    private class ClusterListTask implements Runnable {
        private Handler handler;

        public ClusterListTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // A null handler skips both loads.
            if (handler == null) {
                return;
            }
            loadLocalClusters();
            loadRemoteClusters();
        }

        private void loadLocalClusters() {
            ArrayList<ClusterData> cdList = ClusterListCache.getInstance().getClusterList();
            if (cdList != null) {
                ClusterListObject clo = new ClusterListObject();
                clo.setClusterDatas(cdList);
                // Written out in full because this class has the same simple name.
                com.tencent.album.business.homeshare.manager.ClusterListManager.getInstance().setClusterList(clo);
            }
        }

        private void loadRemoteClusters() {
            ArrayList<ClusterData> cdList = ClusterDataManager.getInstance().getClusterList();
            if (cdList != null) {
                ClusterListObject clo = new ClusterListObject();
                clo.setClusterDatas(cdList);
                clo.setLatestData(true);
                com.tencent.album.business.homeshare.manager.ClusterListManager.getInstance().setClusterList(clo);
            }
        }
    }

}
