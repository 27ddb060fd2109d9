/*
 * Shake-to-remind request asking family members to upload photos, keyed by the cluster safeCode.
 */
package com.tencent.album.component.model.netmodel;

/**
 *提醒家人上传照片请求（摇一摇）
 */
public class NotifyUploadReq extends BaseReq {

    /** 群的 safeCode */
    private String clusterId;

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }
}
