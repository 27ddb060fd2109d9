/*
 * Request marking a photo as liked; setPhotoId fills the photo safeCode before encoding.
 */
package com.tencent.album.component.model.netmodel;

/**
 *喜欢（赞）照片请求
 */
public class FavorReq extends BaseReq {

    /** 照片的 safeCode */
    private String photoId;

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
