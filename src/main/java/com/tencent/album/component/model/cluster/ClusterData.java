/*
 * Serializable model of one cluster: its identity, counts, timestamps, type and priority codes,
 * creator, current user, cover photo and colour. Each setter stores the value as given and each
 * getter returns it, with no checks or copying, so callers share the UserInfo and PhotoInfo
 * objects they pass in or read out. Defaults keep the strings other than extraData, and both
 * users, non-null on a fresh instance; extraData and coverImg start null.
 */
package com.tencent.album.component.model.cluster;

import java.io.Serializable;

/**
 *群组信息
 */
public class ClusterData implements Serializable {

    /**
     * Fixed stream version; changing it makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1L;

    private long createTime = 0;

    private long updateTime = 0;

    private int userCount = 0;

    private int photoCount = 0;

    private int cmPush = 0;

    private int hasNewClsDynamic = 0;

    /**
     * Defaults to 0, unlike clsPri, because it has no initializer.
     */
    private int clsType;  //QB_EM_CLUSTER_TYPE群类型

    /**
     * -1 is the value before any priority is set, and getClsPri returns it on a fresh instance.
     */
    private int clsPri = -1;

    private long babyBirth;

    private String extraData;

    /**
     * Starts as an empty string, not null, so getClusterId returns "" on a fresh instance.
     */
    private String clusterId = "";

    private String safeCode = "";

    private String title = "";

    /**
     * Created up front, so getCreator stays non-null unless setCreator is given null.
     */
    private UserInfo creator = new UserInfo();

    /**
     * No default: getCoverImg returns null until setCoverImg is called.
     */
    private PhotoInfo coverImg;

    //当前用户信息
    private UserInfo curUser = new UserInfo();

    /**
     * Held as a long, while ClusterCoverData keeps its colour as an int; moving a value between
     * them needs a cast.
     */
    private long color;


    public ClusterData() {
        super();
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getClsType() {
        return clsType;
    }

    public void setClsType(int clusterType) {
        this.clsType = clusterType;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserInfo getCreator() {
        return creator;
    }

    public void setCreator(UserInfo creator) {
        this.creator = creator;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getPhotoCount() {

        return photoCount;
    }

    public void setPhotoCount(int photoCount) {

        this.photoCount = photoCount;
    }

    public UserInfo getCurUser() {
        return curUser;
    }

    /**
     * Replaces the shared reference; the previous UserInfo object is left unchanged.
     */
    public void setCurUser(UserInfo curUser) {
        this.curUser = curUser;
    }

    public int getCmPush() {
        return cmPush;
    }

    public void setCmPush(int cmPush) {
        this.cmPush = cmPush;
    }

    public String getSafeCode() {

        return safeCode;
    }

    public void setSafeCode(String safeCode) {

        this.safeCode = safeCode;
    }

    public int getHasNewClsDynamic() {
        return hasNewClsDynamic;
    }

    public void setHasNewClsDynamic(int hasNewClsDynamic) {
        this.hasNewClsDynamic = hasNewClsDynamic;
    }

    public PhotoInfo getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(PhotoInfo coverImg) {
        this.coverImg = coverImg;
    }

    public long getColor() {
        return color;
    }

    public void setColor(long color) {
        this.color = color;
    }

    public int getClsPri(){
        return clsPri;
    }
    public void setClsPri(int clsPri){
        this.clsPri = clsPri;
    }

    public long getBabyBirth() {
        return babyBirth;
    }

    public void setBabyBirth(long babyBirth) {
        this.babyBirth = babyBirth;
    }
}
