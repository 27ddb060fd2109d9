/*
 * Request carrying a packIndex and a lastPack value, together with the device id copied from
 * AccountStore at construction. setDeviceId can override that id later.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.datahelper.AccountStore;

public class UploadLocalPhotosReq extends BaseReq {
    private String deviceId;

    /**
     * This is a boxed Integer that stays null until set, so unboxing it to an int before it is set
     * throws NullPointerException.
     */
    private Integer packIndex;

    /**
     * Starts at 0. Callers set any other value, and this class does not check it.
     */
    private Integer lastPack = 0;

    public UploadLocalPhotosReq(){
        deviceId = AccountStore.getInstance().getDeviceId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getPackIndex() {
        return packIndex;
    }

    public void setPackIndex(Integer packIndex) {
        this.packIndex = packIndex;
    }

    public Integer getLastPack() {
        return lastPack;
    }

    public void setLastPack(Integer lastPack) {
        this.lastPack = lastPack;
    }
}
