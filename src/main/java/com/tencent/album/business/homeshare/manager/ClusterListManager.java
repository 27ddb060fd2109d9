/*
 * Keeps the current cluster list in memory, copies its cluster data to ClusterListCache on some
 * changes, and notifies listeners after each change. setClusterList saves to the cache only for
 * objects flagged as latest data, addClusterData always saves, and removeClusterData does not
 * save. getClusterData looks a cluster up by safe code, with the id "0" standing for the first
 * cluster.
 */
package com.tencent.album.business.homeshare.manager;

import com.tencent.album.component.datahelper.ClusterListCache;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.ClusterListObject;

import java.util.ArrayList;

public class ClusterListManager {
    private ArrayList<ClusterListListener> listeners;
    private ClusterListObject  clusterList;

    static class InstanceHolder {
        static ClusterListManager instance = new ClusterListManager();
    }

    private ClusterListManager() {
        listeners = new ArrayList<>();
        clusterList = new ClusterListObject();
    }

    public static ClusterListManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A null cluster is ignored; a non-latest object replaces the in-memory list but leaves the
     * cache as it was.
     */
    public void setClusterList(ClusterListObject cluster) {
        if (cluster != null) {
            if (cluster.isLatestData()) {
                ClusterListCache.getInstance().saveClusterList(cluster.getClusterDatas());
            }
            this.clusterList = cluster;
            notifyListeners();
        }
    }

    public ClusterListObject getClusterList() {
        return clusterList;
    }

    public void addClusterData(ClusterData clusterData) {
        clusterList.getClusterDatas().add(clusterData);
        // UserManager.getCurrentUserInfo reads the cache, so the new cluster's curUser goes there too.
        ClusterListCache.getInstance().saveClusterList(clusterList.getClusterDatas());
        notifyListeners();
    }

    /**
     * Removes only the first cluster whose safe code equals clusterCode; the break ends the loop
     * right after the removal so no index is read after the shift. Listeners are notified even
     * when nothing matched.
     */
    public void removeClusterData(String clusterCode) {
        for (int i = 0; i < clusterList.getClusterDatas().size(); i++) {
            if (clusterList.getClusterDatas().get(i).getSafeCode().equals(clusterCode)) {
                clusterList.getClusterDatas().remove(i);
                break;
            }
        }
        notifyListeners();
    }

    /**
     * No duplicate check here: registering twice gives two callbacks per change, and
     * ArrayList.remove takes out one occurrence per call.
     */
    public void addListener(ClusterListListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ClusterListListener listener) {
        listeners.remove(listener);
    }

    /**
     * Null entries in the listener list are skipped.
     */
    private void notifyListeners() {
        for (ClusterListListener l : listeners) {
            if (l != null) {
                l.updateClusterList();
            }
        }
    }

    /**
     * clusterId must not be null, since equals is called on it. "0" returns the first cluster, or
     * null on an empty list; any other id returns the first cluster with that safe code, or null.
     * Example: clusters with codes "a" and "b" give "a" for "0" and null for "c".
     */
    public ClusterData getClusterData(String clusterId) {
        ClusterData clusterData = null;
        if (!clusterId.equals("0")) {
            for (int j = 0; j < clusterList.getClusterDatas().size(); j++) {
                if (clusterList.getClusterDatas().get(j).getSafeCode().equals(clusterId)) {
                    clusterData = clusterList.getClusterDatas().get(j);
                    break;
                }
            }
        } else {
            if (clusterList.getClusterDatas().size() != 0)
                clusterData = clusterList.getClusterDatas().get(0);
        }
        return clusterData;
    }

    public interface ClusterListListener {
        void updateClusterList();
    }
}
