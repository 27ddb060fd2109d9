/*
 * Caches a cluster together with the photos and albums selected in it. saveCluster packs the three
 * values into a new map under the fixed keys "clusterData", "photos" and "albums". It then passes
 * the map to ClusterDataManager.saveCache, keyed by the current MainApplication.getAppClusterId().
 */
package com.tencent.album.component.datahelper.cache;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * the cluster data save to the cluster cache
 */
public class ClusterDataStore {
    private ClusterDataStore() {
    }

    static class ClusterDataStoreHolder {
        static ClusterDataStore INSTANCE = new ClusterDataStore();
    }

    public static ClusterDataStore getInstance() {
        return ClusterDataStoreHolder.INSTANCE;
    }

    /**
     * 缓存集群数据
     *
     * @param clusterData
     * @param selectedPhoto
     * @param selectedAlbum
     */
    public void saveCluster(ClusterData clusterData, ArrayList<PhotoInfo> selectedPhoto,
                            ArrayList<AlbumData> selectedAlbum) {
        // A fresh map is built on each call, but it holds the caller's own list references, so
        // later changes to those lists show through it.
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("clusterData", clusterData);
        data.put("photos", selectedPhoto);
        data.put("albums", selectedAlbum);
        ClusterDataManager.getInstance().saveCache(MainApplication.getAppClusterId(), data);
    }

}
