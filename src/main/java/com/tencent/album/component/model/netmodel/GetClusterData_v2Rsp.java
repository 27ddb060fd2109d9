/*
 * Response payload that pairs one cluster's ClusterData with its list of AlbumData entries. Both
 * are plain fields set and read through accessors, and both stay null until set.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.ClusterData;

import java.util.ArrayList;

public class GetClusterData_v2Rsp extends BaseRsp {
    /**
     * These two fields have package access, so other classes in this package can read or assign
     * them without going through the accessors.
     */
    ClusterData clusterData;
    ArrayList<AlbumData> albums;

    public ClusterData getClusterData() {
        return clusterData;
    }

    public void setClusterData(ClusterData clusterData) {
        this.clusterData = clusterData;
    }

    public ArrayList<AlbumData> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<AlbumData> albums) {
        this.albums = albums;
    }

}
