/*
 * Request for a cluster's photo list: setClusterId picks the cluster, and setAlbumCode optionally
 * narrows it to one album.
 */
package com.tencent.album.component.model.netmodel;

/**
 *获取群照片列表请求
 */
public class GetPhotoListReq extends BaseReq {

    /** 群的 safeCode */
    private String clusterId;

    /** 只取该相册的照片，可不填 */
    private String albumCode;

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public void setAlbumCode(String albumCode) {
        this.albumCode = albumCode;
    }
}
