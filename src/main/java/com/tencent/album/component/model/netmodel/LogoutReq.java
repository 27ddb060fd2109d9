/*
 * Logout request that adds a device id to the base request fields.
 */
package com.tencent.album.component.model.netmodel;

/**
 *登出请求（vid 由 BaseReq 带上）
 */
public class LogoutReq extends BaseReq {

    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
