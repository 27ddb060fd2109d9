/*
 * Creates one cluster on a worker thread and reports the result through a Handler. run rejects a
 * null or empty name by sending a message whose what is CreateClusterResultEnum.EmptyName, value
 * 1, without calling ClusterDataManager. Otherwise it calls ClusterDataManager.createCluster and,
 * if a handler was given, sends a message carrying the created ClusterData in obj.
 */
package com.tencent.album.component.datahelper.cluster;

import android.os.Handler;
import android.os.Message;

import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.cluster.ClusterData;

public class CreateClusterTask implements Runnable {
    private Handler handler = null;
    private String clusterName;
    private QB_EM_CLUSTER_TYPE clusterType = QB_EM_CLUSTER_TYPE.CT_NONE;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private long time = 0;

    public CreateClusterTask(Handler handler, String clusterName,
                             QB_EM_CLUSTER_TYPE type) {
        this.handler = handler;
        this.clusterName = clusterName;
        this.clusterType = type;
    }

    public CreateClusterTask(Handler handler, String clusterName,
                             QB_EM_CLUSTER_TYPE type, long time) {
        this.handler = handler;
        this.clusterName = clusterName;
        this.clusterType = type;
        this.time = time;
    }

    @Override
    public void run() {
        if (clusterName == null || clusterName.equals("")) {
            Message message = handler.obtainMessage();
            message.what = CreateClusterResultEnum.EmptyName.getValue();
            handler.sendMessage(message);
        } else {
            ClusterData res = null;
            res = ClusterDataManager.getInstance().createCluster(clusterName, clusterType, time);
            if (handler != null) {
                Message message = handler.obtainMessage();
                // On failure obj stays null and what keeps obtainMessage's default of 0, so
                // receivers tell success from failure by obj rather than by what.
                if (res != null) {
                    message.obj = res;
                }
                handler.sendMessage(message);
            }
        }
    }
}
