/*
 * Request that copies the device id from AccountStore when it is constructed. setDeviceId can
 * replace that id afterwards.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.datahelper.AccountStore;

public class GetLocalPhotoFaceGroupReq extends BaseReq {

    private String deviceId;

    /**
     * The id is read only once here, so a later change in AccountStore does not reach a request
     * that is already built.
     */
    public GetLocalPhotoFaceGroupReq() {
        deviceId = AccountStore.getInstance().getDeviceId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
