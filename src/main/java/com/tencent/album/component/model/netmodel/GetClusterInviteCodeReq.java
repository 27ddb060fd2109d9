/*
 * Request for a cluster's invite code, keyed only by the cluster safeCode passed to setClusterId.
 */
package com.tencent.album.component.model.netmodel;

/**
 *获取群邀请码请求
 */
public class GetClusterInviteCodeReq extends BaseReq {

    /** 群的 safeCode */
    private String clusterId;

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }
}
