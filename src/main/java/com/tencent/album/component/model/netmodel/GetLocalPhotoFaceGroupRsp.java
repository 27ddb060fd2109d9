/*
 * Response carrying faceGroup as a single String; this class does no parsing of it.
 */
package com.tencent.album.component.model.netmodel;

public class GetLocalPhotoFaceGroupRsp extends BaseRsp {
    private String faceGroup;

    public String getFaceGroup() {
        return faceGroup;
    }

    public void setFaceGroup(String faceGroup) {
        this.faceGroup = faceGroup;
    }
}
