/*
 * Request for a photo's comment list, keyed only by the photo safeCode passed to setPhotoId.
 */
package com.tencent.album.component.model.netmodel;

/**
 *获取照片评论列表请求
 */
public class GetCommentListReq extends BaseReq {

    /** 照片的 safeCode */
    private String photoId;

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
