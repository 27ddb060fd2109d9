/*
 * Reply to the device report, carrying the deviceId the server returns.
 */
package com.tencent.album.component.model.netmodel;

/**
 *上报设备信息回包
 */
public class ReportDeviceInfoRsp extends BaseRsp {

    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }
}
