/*
 * Response pairing a photoId with a clusterId. Both are plain strings set and read through
 * accessors, and both are null until set.
 */
package com.tencent.album.component.model.netmodel;

public class UploadPhotoRsp extends BaseRsp {
    private String photoId;
    private String clusterId;

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

}
