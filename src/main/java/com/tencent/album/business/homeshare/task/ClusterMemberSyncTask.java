/*
 * Runnable that publishes a cluster's member data twice: first from ClusterMemberCache, then from
 * ClusterDataManager, whose result is also written back to the cache. A null or empty cluster id
 * does nothing, and data whose users list is null is ignored in both steps.
 */
package com.tencent.album.business.homeshare.task;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.manager.ClusterMemberManager;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.datahelper.ClusterMemberCache;
import com.tencent.album.component.model.cluster.ClusterMemberData;

public class ClusterMemberSyncTask implements Runnable {
    private String clusterId;

    public ClusterMemberSyncTask(String clusterId) {
        this.clusterId = clusterId;
    }

    @Override
    public void run() {
        if (clusterId == null || clusterId.equals("")) {
            return;
        }
        syncLocalMembers();
        syncRemoteMembers();
    }

    private void syncLocalMembers() {
        ClusterMemberData cmd = ClusterMemberCache.getInstance().getMember(clusterId);
        if (cmd != null) {
            // Skipping a null users list means ClusterMemberManager receives no member data
            // without users from this task.
            if (cmd.getUsers() != null) {
                ClusterMemberManager.getInstance().setMemberData(cmd);
            }
        }
    }

    private void syncRemoteMembers() {
        ClusterMemberData cmd = ClusterDataManager.getInstance().getClusterMember(clusterId);
        if (cmd != null) {
            if (cmd.getUsers() != null) {
                ClusterMemberCache.getInstance().putMember(clusterId, cmd);
                ClusterMemberManager.getInstance().setMemberData(cmd);
            }
        }
    }
}
