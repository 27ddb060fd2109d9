/*
 * Request to add members to a cluster, carrying lists of remarks and phone numbers, the caller's
 * own remark and the join method. The inherited JSON packaging serializes these fields under their
 * names, and the request function name comes from the class name.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.common.constant.JOIN_CLS_METHOD;

import java.util.ArrayList;

/**
 *添加群成员请求
 */
public class AddClusterMemberReq extends BaseReq {

    private String clusterId;

    private ArrayList<String> newRemarks;

    private ArrayList<String> newPhones;

    private String selfRemark;

    /**
     * Stays 0 until setMethod runs.
     */
    private int method;

    public AddClusterMemberReq() {
        super();
    }

    public String getClusterId() {

        return clusterId;
    }

    public void setClusterId(String clusterId) {

        this.clusterId = clusterId;
    }

    public ArrayList<String> getNewRemarks() {

        return newRemarks;
    }

    public void setNewRemarks(ArrayList<String> newRemarks) {

        this.newRemarks = newRemarks;
    }

    public ArrayList<String> getNewPhones() {
        return newPhones;
    }

    public void setNewPhones(ArrayList<String> newPhones) {
        this.newPhones = newPhones;
    }

    public String getSelfRemark() {

        return selfRemark;
    }

    public void setSelfRemark(String selfRemark) {

        this.selfRemark = selfRemark;
    }

    public int getMethod() {
        return method;
    }

    /**
     * Stores the enum's int code so the JSON carries a number; a null method throws
     * NullPointerException.
     */
    public void setMethod(JOIN_CLS_METHOD method) {
        this.method = method.getJoin_Cls_Method();
    }
}
