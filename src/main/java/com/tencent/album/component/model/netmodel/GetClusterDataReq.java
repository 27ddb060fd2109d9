/*
 * Request for one cluster's data by ID; the ID defaults to "0" rather than empty.
 */
package com.tencent.album.component.model.netmodel;

public class GetClusterDataReq extends BaseReq{

    private String clusterId = "0";


    public GetClusterDataReq() {
        super();
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }
}
