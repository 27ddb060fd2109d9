package com.tencent.album.component.datahelper.user;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.ClusterListCache;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.UserInfo;

import java.util.ArrayList;

/**
 * gives out the info of the current user in the current cluster
 */
public class UserInfoManager {
    private UserInfoManager() {

    }

    static class UserInfoManagerHolder {
        static UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.INSTANCE;
    }

    /**
     * get the current user info of the current cluster
     *
     * @return
     */
    public UserInfo getCurrentUser() {
        UserInfo res = null;
        ArrayList<ClusterData> clusters = ClusterListCache.getInstance().getClusterList();

        // if no cluster, return the default value.
        if (clusters == null || clusters.size() == 0) {
            res = new UserInfo();
            res.setRemark("");
            res.setAvatarId("");
        } else {
            // get the current id
            String clusterId = MainApplication.getAppClusterId();
            // stays an empty user if no cluster matches the current id
            res = new UserInfo();
            for (int clusterIndex = 0; clusterIndex < clusters.size(); clusterIndex++) {
                if (clusters.get(clusterIndex).getSafeCode().equals(clusterId)) {
                    res = clusters.get(clusterIndex).getCurUser();
                }
            }
            if (res == null) {
                // the matched cluster has no user, return the default value
                res = new UserInfo();
                res.setRemark("");
                res.setAvatarId("");
            }
        }
        return res;
    }
}
