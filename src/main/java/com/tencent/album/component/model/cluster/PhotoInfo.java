/*
 * Serializable photo record: most fields have both a getter and a setter, a few only one side.
 * localPath and up are client state kept alongside the server fields.
 */
package com.tencent.album.component.model.cluster;

import java.io.Serializable;

/**
 *照片信息
 */
public class PhotoInfo implements Serializable {
    /**
     * Fixed version id, so serialized photos stay readable after compatible class edits.
     */
    private static final long serialVersionUID = 1L;

    private String photoId;

    private String safeCode;

    private String title;

    /**
     * Java serialization writes this object too, so UserInfo must be Serializable whenever it is
     * set.
     */
    private UserInfo uploader;

    /** 上传时间，单位秒 */
    private long uploadTime;

    /** 拍摄时间，单位秒 */
    private long createTime;

    private int width;

    private int height;

    /**
     * Kept as a double so averages such as 3.5 are not truncated.
     */
    private double avgRating;

    private int rateCount;

    /** 当前用户的打分，0 为未打分 */
    private int curUserRating;

    private int commentCnt;

    private int hasNewComment;

    /** 本地文件路径，只在客户端使用（等待上传的照片） */
    private String localPath;

    /** 是否正在等待上传，只在客户端使用 */
    private boolean up;

    public PhotoInfo() {
        super();
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getSafeCode() {
        return safeCode;
    }

    public void setSafeCode(String safeCode) {
        this.safeCode = safeCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserInfo getUploader() {
        return uploader;
    }

    public void setUploader(UserInfo uploader) {
        this.uploader = uploader;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Width and height have setters only in this class.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(double avgRating) {
        this.avgRating = avgRating;
    }

    public int getRateCount() {
        return rateCount;
    }

    public void setRateCount(int rateCount) {
        this.rateCount = rateCount;
    }

    public int getCurUserRating() {
        return curUserRating;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public int getHasNewComment() {
        return hasNewComment;
    }

    /**
     * Not transient, so the local path travels with Java serialization as well.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }
}
