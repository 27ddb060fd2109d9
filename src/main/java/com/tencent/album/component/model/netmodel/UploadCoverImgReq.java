/*
 * Request that describes a cover upload target through clsCode, albumCode and photoType, each read
 * and written through plain accessors.
 */
package com.tencent.album.component.model.netmodel;

public class UploadCoverImgReq extends BaseReq {
    /**
     * These fields have package access. albumCode starts as an empty string rather than null and
     * photoType starts at 0, while clsCode has no default and stays null until set.
     */
    String clsCode;
    String albumCode = "";
    int photoType = 0;

    public String getClsCode() {
        return clsCode;
    }

    public void setClsCode(String clsCode) {
        this.clsCode = clsCode;
    }

    public String getAlbumCode() {
        return albumCode;
    }

    public void setAlbumCode(String albumCode) {
        this.albumCode = albumCode;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }


}
