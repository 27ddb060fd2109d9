/*
 * Holds one share entry: a numeric creation time, the list of shared photos and a preformatted
 * time string, each stored and returned as given.
 */
package com.tencent.album.component.model.cluster;

import java.util.ArrayList;

/**
 * 情感化相册分享的数据内容 - 包括时间戳、分享时间和照片数据
 */

public class TopicAlbumDataModel {

    //创建时间
    private long createTime;

    //分享照片成员列表
    private ArrayList<PhotoInfo> photoInfoArrayList;

    //分享时间字符串
    private String timeObject;


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns null until setPhotoInfoArrayList is called, since the field has no initializer.
     */
    public ArrayList<PhotoInfo> getPhotoInfoArrayList() {
        return photoInfoArrayList;
    }

    public void setPhotoInfoArrayList(ArrayList<PhotoInfo> photoInfoArrayList) {
        this.photoInfoArrayList = photoInfoArrayList;
    }

    public String getTimeObject() {
        return timeObject;
    }

    public void setTimeObject(String timeObject) {
        this.timeObject = timeObject;
    }
}
