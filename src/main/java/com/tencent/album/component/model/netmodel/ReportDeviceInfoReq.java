/*
 * Request that reports this device's type, push token, model and code to the album server.
 */
package com.tencent.album.component.model.netmodel;

/**
 *上报设备信息请求
 */
public class ReportDeviceInfoReq extends BaseReq {

    /** DEVICE_TYPE 的值 */
    private int deviceType;

    /** 推送 token */
    private String deviceToken;

    private String deviceModel;

    private String deviceCode;

    /**
     * Raw int stored as given; callers pass a DEVICE_TYPE value.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Push token string passed through unchanged.
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
