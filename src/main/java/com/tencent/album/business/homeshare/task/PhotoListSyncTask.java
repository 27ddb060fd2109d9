/*
 * Runnable that publishes a cluster's photo list to PhotoListManager and its albums to
 * AlbumListManager: first from ClusterDataManager's cache, then from
 * ClusterDataManager.getClusterData and getPhotoList, and finally an empty invalidated list when
 * neither source returned a map. loadRemotePhotos may replace clusterId: on an "illegal" reply it
 * deletes the cache and retries with "0", and a "0" reply carrying clusterData swaps in that
 * data's safe code before fetching photos. Because run calls the steps in order on shared fields,
 * notifyEmptyPhotoList sees the id left by the remote step.
 */
package com.tencent.album.business.homeshare.task;

import com.tencent.album.business.homeshare.manager.AlbumListManager;
import com.tencent.album.business.homeshare.manager.ClusterListManager;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.common.constant.EM_RETURN_VALUE;
import com.tencent.album.common.photodataenums.QB_EM_GET_CLUSTER_DATA_ERR;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.cluster.PhotoListObjectInfo;
import com.tencent.album.component.model.netmodel.GetPhotoListRsp;

import java.util.ArrayList;
import java.util.Map;

public class PhotoListSyncTask implements Runnable {
    private String clusterId;
    private Map<String, Object> localPhotoData;
    private Map<String, Object> remotePhotoData;

    public PhotoListSyncTask(String clusterId) {
        this.clusterId = clusterId;
    }

    private void loadLocalPhotos() {
        if (!clusterId.equals("0")) {
            localPhotoData = ClusterDataManager.getInstance().loadCache(clusterId);
            if (localPhotoData != null) {
                ArrayList<PhotoInfo> photos = (ArrayList<PhotoInfo>) localPhotoData.get("photos");
                ClusterData cd = (ClusterData) localPhotoData.get("clusterData");
                ArrayList albums = (ArrayList) localPhotoData.get("albums");
                // A cached map missing photos, clusterData or albums publishes nothing here, yet
                // its non-null map still counts as found and suppresses notifyEmptyPhotoList.
                if (cd != null && photos != null && albums != null) {
                    // Cached data is published as validated with the flags true, false; the remote
                    // path uses false, true.
                    PhotoListObjectInfo pli = new PhotoListObjectInfo(EM_RETURN_VALUE.VALIDATED_VALUE.getValue(), photos, cd, true, false, albums);
                    PhotoListManager.getInstance().setPhotoListInfo(pli);
                    AlbumListManager.getInstance().setAlbums(albums);
                }
            }
        }
    }

    private void loadRemotePhotos() {
        remotePhotoData = ClusterDataManager.getInstance().getClusterData(clusterId);
        if (remotePhotoData != null) {
            // Example: a reply for id "abc" containing "illegal" deletes the cache for "abc", sets
            // clusterId to "0" and fetches again with "0"; if that returns null, nothing is
            // published here.
            if (remotePhotoData.containsKey("illegal")) {
                ClusterDataManager.getInstance().deleteCache(clusterId);
                clusterId = "0";
                remotePhotoData = ClusterDataManager.getInstance().getClusterData("0");
            }
            if (remotePhotoData != null) {
                ClusterData cd;
                // When clusterId is "0", either from the start or after the fallback, it becomes
                // the returned ClusterData's safe code, which getPhotoList then uses.
                if (clusterId.equals("0") && remotePhotoData.get("clusterData") != null) {
                    clusterId = ((ClusterData) remotePhotoData.get("clusterData")).getSafeCode();
                }
                GetPhotoListRsp rsp = ClusterDataManager.getInstance().getPhotoList(clusterId, null);
                // A null photo-list response publishes nothing, not even albums, and since
                // remotePhotoData is non-null the empty notification is skipped too.
                if (rsp != null) {
                    PhotoListObjectInfo pli;
                    ArrayList albums = (ArrayList) remotePhotoData.get("albums");
                    // The reply keys pick the result code: clusterData gives a validated list with
                    // photos, createCluster gives ERR_GCD_DEFAULT_CLUSTER_NOT_EXISTS, and anything
                    // else ERR_GCD_AUTH_ERR. The last two carry no photos or cluster data, but
                    // albums are still set.
                    if (remotePhotoData.containsKey("clusterData")) {
                        cd = (ClusterData) remotePhotoData.get("clusterData");
                        if (cd == null) {
                            // A clusterData key holding null ends the method before anything is
                            // published, including albums.
                            return;
                        }
                        pli = new PhotoListObjectInfo(EM_RETURN_VALUE.VALIDATED_VALUE.getValue(), rsp.getPhotos(), cd, false, true, albums);
                    } else if (remotePhotoData.containsKey("createCluster")) {
                        pli = new PhotoListObjectInfo(QB_EM_GET_CLUSTER_DATA_ERR.ERR_GCD_DEFAULT_CLUSTER_NOT_EXISTS.swigValue(), null, null, false, false, null);
                    } else {
                        pli = new PhotoListObjectInfo(QB_EM_GET_CLUSTER_DATA_ERR.ERR_GCD_AUTH_ERR.swigValue(), null, null, false, false, null);
                    }
                    PhotoListManager.getInstance().setPhotoListInfo(pli);
                    AlbumListManager.getInstance().setAlbums(albums);
                }
            }
        }
    }

    private void notifyEmptyPhotoList() {
        // Runs only when both maps are null and publishes an empty list marked invalid, with the
        // cluster data that the homeshare.manager ClusterListManager holds for the current id.
        if (localPhotoData == null && remotePhotoData == null) {
            ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
            ClusterData cd = ClusterListManager.getInstance().getClusterData(clusterId);
            PhotoListObjectInfo pli = new PhotoListObjectInfo(EM_RETURN_VALUE.INVALIDATED_VALUE.getValue(), photos, cd, false, false, null);
            PhotoListManager.getInstance().setPhotoListInfo(pli);
        }
    }

    @Override
    public void run() {
        if (clusterId == null) {
            return;
        }
        loadLocalPhotos();
        loadRemotePhotos();
        notifyEmptyPhotoList();
    }
}
