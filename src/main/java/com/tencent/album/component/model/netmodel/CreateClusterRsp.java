/*
 * Response to cluster creation carrying the new ClusterData, which is null until set, and the
 * inherited result code.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.ClusterData;

public class CreateClusterRsp extends BaseRsp {

    private ClusterData clusterData;


    public CreateClusterRsp() {
        super();
    }


    public ClusterData getClusterData() {

        return clusterData;
    }

    public void setClusterData(ClusterData clusterData) {

        this.clusterData = clusterData;
    }


}
