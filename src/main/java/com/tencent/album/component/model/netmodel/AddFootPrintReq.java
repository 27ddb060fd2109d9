/*
 * Request that records a photo view; setPhotoId fills its only field before encoding.
 */
package com.tencent.album.component.model.netmodel;

/**
 *记录浏览照片请求
 */
public class AddFootPrintReq extends BaseReq {

    /** 照片的 safeCode */
    private String photoId;

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
