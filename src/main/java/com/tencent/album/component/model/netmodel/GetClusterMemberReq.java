/*
 * Request for a cluster's member list, keyed only by the cluster safeCode passed to setClusterId.
 */
package com.tencent.album.component.model.netmodel;

/**
 *获取群成员请求
 */
public class GetClusterMemberReq extends BaseReq {

    /** 群的 safeCode */
    private String clusterId;

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }
}
