/*
 * Response carrying a list of ClusterData. The getter returns the stored list itself, so changes
 * made through it alter this response.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.ClusterData;

import java.util.ArrayList;

public class GetClusterListRsp extends BaseRsp {
    private ArrayList<ClusterData> clusters;

    public ArrayList<ClusterData> getClusters() {
        return clusters;
    }

    public void setClusters(ArrayList<ClusterData> clusters) {
        this.clusters = clusters;
    }
}
