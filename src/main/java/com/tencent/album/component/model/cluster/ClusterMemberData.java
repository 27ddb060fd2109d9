/*
 * Serializable member list of one cluster that pairs the users with the cluster ID and safe code;
 * the accessors store and return references as given.
 */
package com.tencent.album.component.model.cluster;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *群成员列表
 */
public class ClusterMemberData implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<UserInfoEx> users = new ArrayList<UserInfoEx>();

    private String clusterId;

    private String safeCode;

    public ClusterMemberData() {
        super();
    }

    public String getClusterId() {
        return clusterId;
    }


    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }


    public ArrayList<UserInfoEx> getUsers() {

        return users;
    }


    /**
     * Replaces the list reference without copying; null overrides the empty list the field starts
     * with.
     */
    public void setUsers(ArrayList<UserInfoEx> users) {

        this.users = users;
    }

    public String getSafeCode() {

        return safeCode;
    }

    public void setSafeCode(String safeCode) {

        this.safeCode = safeCode;
    }

}
