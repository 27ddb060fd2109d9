/*
 * Photo upload request naming the photo by its safeCode.
 */
package com.tencent.album.component.model.netmodel;

/**
 *上传照片请求（图片数据在请求体里）
 */
public class UploadPhotoReq extends BaseReq {

    /** 照片的 safeCode */
    private String photoId;

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }
}
