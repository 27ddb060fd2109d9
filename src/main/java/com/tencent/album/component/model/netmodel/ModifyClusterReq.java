/*
 * Request to change cluster settings, sent as parallel field and value lists for the cluster given
 * by clusterId.
 */
package com.tencent.album.component.model.netmodel;

import java.util.ArrayList;

/**
 *修改群信息请求；field 与 value 一一对应（"title"、"color"、"clsPri"）
 */
public class ModifyClusterReq extends BaseReq {

    /** 群的 safeCode */
    private String clusterId;

    /**
     * field entry i names the setting for value entry i; for example field ["title","color"] needs
     * exactly two values in the same order.
     */
    private ArrayList<String> field;

    private ArrayList<String> value;

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setField(ArrayList<String> field) {
        this.field = field;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }
}
