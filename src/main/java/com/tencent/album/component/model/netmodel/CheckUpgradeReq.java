/*
 * Upgrade check request that sends a device type code and a version to skip, along with the
 * inherited vid and version.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.common.constant.DEVICE_TYPE;

public class CheckUpgradeReq extends BaseReq {

    /**
     * Stays 0 until setDeviceType runs.
     */
    private int deviceType;

    private String skipVer;

    public CheckUpgradeReq() {
        super();
    }

    public void setDeviceType(DEVICE_TYPE deviceType) {
        this.deviceType = DEVICE_TYPE.ANDROID.getDeviceType();
    }

    public int getDeviceType() {

        return deviceType;
    }

    public String getSkipVer() {

        return skipVer;
    }

    public void setSkipVer(String skipVer) {

        this.skipVer = skipVer;
    }

}
