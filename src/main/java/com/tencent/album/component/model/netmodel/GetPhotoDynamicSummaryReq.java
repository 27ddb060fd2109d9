/*
 * Request for a photo's activity summary, keyed only by the photo safeCode passed to setPhotoId.
 */
package com.tencent.album.component.model.netmodel;

/**
 *获取照片动态摘要请求
 */
public class GetPhotoDynamicSummaryReq extends BaseReq {

    /** 照片的 safeCode */
    private String photoId;

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
