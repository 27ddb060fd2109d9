/*
 * Carries a result code, a list of ClusterData and a flag for whether that list is the latest, and
 * can refill itself from another instance. Unlike the items it holds, it is not Serializable.
 */
package com.tencent.album.component.model.cluster;

import java.util.ArrayList;

/**
 *群相册列表
 */

public class ClusterListObject {

    private int iRet = 0;

    private ArrayList<ClusterData> clusterDatas = new ArrayList<ClusterData>();

    private boolean isLatestData = false;


    public ClusterListObject() {
        super();
    }

    /**
     * Keeps the passed list itself, so changes through either reference, including the clear in
     * copyDataFromSource, reach the caller's list.
     */
    public ClusterListObject(int iRet, ArrayList<ClusterData> usersData, boolean isLatestData) {
        super();
        this.iRet = iRet;
        this.clusterDatas = usersData;
        this.isLatestData = isLatestData;
    }


    public int getiRet() {
        return iRet;
    }

    public void setiRet(int iRet) {
        this.iRet = iRet;
    }

    public ArrayList<ClusterData> getClusterDatas() {
        return this.clusterDatas;
    }

    public void setClusterDatas(ArrayList<ClusterData> clusterDatas) {
        this.clusterDatas = clusterDatas;
    }

    public boolean isLatestData() {
        return isLatestData;
    }

    public void setLatestData(boolean isLatestData) {
        this.isLatestData = isLatestData;
    }

    /**
     * Ignores a null source. Otherwise it copies the code and flag, empties this list and appends
     * the source's items, so both lists share the same ClusterData objects; if both refer to the
     * same list, clear empties it and nothing is added back.
     */
    public void copyDataFromSource(ClusterListObject clusterInfo) {
        if (clusterInfo != null) {
            this.iRet = clusterInfo.getiRet();
            this.isLatestData = clusterInfo.isLatestData();
            this.clusterDatas.clear();

            ArrayList<ClusterData> clusterSourceDatas = clusterInfo.getClusterDatas();
            for (ClusterData clusterdata : clusterSourceDatas) {
                this.clusterDatas.add(clusterdata);
            }
        }
    }
}
