/*
 * Groups the result of loading a cluster folder: a result code, its photos, the ClusterData, the
 * album list and two flags marking where the data came from. The full constructor and the setters
 * keep the passed references. copyDataFromSource refills the photo list in place and takes the
 * other fields from a cache instance.
 */
package com.tencent.album.component.model.cluster;

import java.util.ArrayList;

/**
 *群文件夹列表信息
 */

public class PhotoListObjectInfo {

    private int iRet = 0; //返回

    //照片信息列表
    private ArrayList<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();

    //群文件夹信息
    private ClusterData clusterData = new ClusterData();

    //相册列表数据
    private ArrayList<AlbumData> albumDatas = new ArrayList<AlbumData>();

    //是否是缓存数据
    private boolean isCacheData = false;

    //是否是服务端数据
    private boolean isServerData = false;

    public PhotoListObjectInfo() {
        super();
    }


    /**
     * Any argument may be null, but a null photoInfos makes copyDataFromSource throw when it calls
     * clear.
     */
    public PhotoListObjectInfo(int iRet,
                               ArrayList<PhotoInfo> photoInfos,
                               ClusterData clusterData,
                               boolean isCacheData,
                               boolean isServerData,
                               ArrayList<AlbumData> albumDatas) {
        super();

        this.iRet = iRet;
        this.photoInfos = photoInfos;
        this.clusterData = clusterData;
        this.isCacheData = isCacheData;
        this.isServerData = isServerData;
        this.albumDatas = albumDatas;
    }

    public ArrayList<AlbumData> getAlbumDatas() {

        return albumDatas;
    }


    public void setAlbumDatas(ArrayList<AlbumData> albumDatas) {

        this.albumDatas = albumDatas;
    }


    public int getiRet() {
        return iRet;
    }


    public void setiRet(int iRet) {
        this.iRet = iRet;
    }


    public ArrayList<PhotoInfo> getPhotoInfos() {
        return photoInfos;
    }


    public void setPhotoInfos(ArrayList<PhotoInfo> photoInfos) {
        this.photoInfos = photoInfos;
    }


    public ClusterData getClusterData() {
        return clusterData;
    }


    public void setClusterData(ClusterData clusterData) {
        this.clusterData = clusterData;
    }

    public boolean isCacheData() {
        return isCacheData;
    }

    public void setCacheData(boolean isCacheData) {
        this.isCacheData = isCacheData;
    }

    /**
     * Ignores null input. Otherwise it copies iRet and isCacheData, clears this photo list and
     * appends each source photo, so the PhotoInfo objects are shared; albumDatas and isServerData
     * keep their current values.
     */
    public void copyDataFromSource(PhotoListObjectInfo cacheInfo) {
        if (cacheInfo != null) {
            this.iRet = cacheInfo.getiRet();
            this.isCacheData = cacheInfo.isCacheData;
            this.photoInfos.clear();

            ArrayList<PhotoInfo> pInfos = cacheInfo.getPhotoInfos();
            for (PhotoInfo photoInfo : pInfos) {
                this.photoInfos.add(photoInfo);
            }

            // Takes the source's ClusterData by reference, so edits to it show in both instances.
            this.clusterData = cacheInfo.clusterData;

        }
    }

    public boolean isServerData() {
        return isServerData;
    }

    public void setServerData(boolean serverData) {
        isServerData = serverData;
    }
}
