/*
 * Single-constant enum whose getDeviceType returns the integer code stored with the constant.
 */
package com.tencent.album.common.constant;

/**
 * 设备类型，取值同 QB_EM_DEVICE_TYPE（DT_ANDROID=2）
 */
public enum DEVICE_TYPE {
    ANDROID(2);

    private int deviceType;

    DEVICE_TYPE(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
