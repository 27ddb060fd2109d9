/*
 * Image fetch request whose four setters fill cluster id, image safeCode, image type and width
 * before encoding.
 */
package com.tencent.album.component.model.netmodel;

/**
 *取图片请求，回包是图片数据本身
 */
public class GetImg2Req extends BaseReq {

    /** 群的数字 id */
    private String eid;

    /** 照片 safeCode 或头像 avatarId */
    private String safeCode;

    /** EM_GETIMG2_TYPE 的值 */
    private int type;

    /** "0" 为原图 */
    private String width;

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setSafeCode(String safeCode) {
        this.safeCode = safeCode;
    }

    /**
     * Stores the raw int as given; callers pass an EM_GETIMG2_TYPE value themselves.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Kept as text, so the width is passed as a string.
     */
    public void setWidth(String width) {
        this.width = width;
    }
}
