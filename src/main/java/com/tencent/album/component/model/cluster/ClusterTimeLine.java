/*
 * Holder for one timeline entry with getters only; apart from the photoInfos list, nothing here
 * changes a field.
 */
package com.tencent.album.component.model.cluster;

import java.util.ArrayList;

/**
 *群动态（一条时间线记录）
 */
public class ClusterTimeLine {

    /** QB_EM_PHOTO_DYNAMIC_TYPE 的值 */
    private int dynamicType;

    /** 动态时间，单位秒 */
    private long time;

    private UserInfo user;

    private String photoId;

    private String photoCode;

    /** 评论内容或浏览张数 */
    private String data;

    /** 同一人连续上传的照片，由客户端分组时追加；不在回包里，Gson 解包后仍是这个空列表 */
    private transient ArrayList<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();

    public ClusterTimeLine() {
        super();
    }

    public int getDynamicType() {
        return dynamicType;
    }

    public long getTime() {
        return time;
    }

    public UserInfo getUser() {
        return user;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getPhotoCode() {
        return photoCode;
    }

    public String getData() {
        return data;
    }

    /**
     * Returns the field itself, not a copy, so photos added through it are stored in this entry.
     */
    public ArrayList<PhotoInfo> getPhotoInfos() {
        return photoInfos;
    }
}
