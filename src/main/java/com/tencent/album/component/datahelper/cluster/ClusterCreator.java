/*
 * Starts cluster creation off the calling thread. Both methods wrap their arguments in a
 * CreateClusterTask, submit it to the shared ExecutorManager and return at once. The result
 * reaches the caller only as a Message on the given Handler. createCluster leaves the task's
 * creation time at its default of 0, while createClusterWithTime passes an explicit time through
 * to ClusterDataManager.createCluster.
 */
package com.tencent.album.component.datahelper.cluster;

import android.os.Handler;

import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.component.datahelper.ExecutorManager;

public class ClusterCreator {
    private ClusterCreator() {
    }

    static class ClusterCreatorHolder {
        static ClusterCreator INSTANCE = new ClusterCreator();
    }

    public static ClusterCreator getInstance() {
        return ClusterCreatorHolder.INSTANCE;
    }

    /**
     * 在线程池中创建集群
     *
     * @param clusterName
     * @param handler
     * @param type
     */
    public void createCluster(String clusterName, Handler handler,
                              QB_EM_CLUSTER_TYPE type) {
        ExecutorManager.getInstance().submit(new CreateClusterTask(handler, clusterName, type));
    }

    /***
     * 在线程池中创建集群,并指定创建时间
     *
     * @param clusterName
     * @param handler
     * @param type
     * @param time
     */
    public void createClusterWithTime(String clusterName, Handler handler,
                                      QB_EM_CLUSTER_TYPE type, long time) {
        ExecutorManager.getInstance().submit(
                new CreateClusterTask(handler, clusterName, type, time));
    }
}
