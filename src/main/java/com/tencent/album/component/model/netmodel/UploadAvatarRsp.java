/*
 * Reply to an avatar upload, carrying the avatarId the server assigns.
 */
package com.tencent.album.component.model.netmodel;

/**
 *上传头像回包
 */
public class UploadAvatarRsp extends BaseRsp {

    private String avatarId;

    public String getAvatarId() {
        return avatarId;
    }
}
