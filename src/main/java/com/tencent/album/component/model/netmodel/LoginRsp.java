/*
 * Read-only login result holding vid, deviceId and userId. No setters are declared, so these
 * fields stay null unless filled from outside.
 */
package com.tencent.album.component.model.netmodel;

public class LoginRsp extends BaseRsp {
    private String vid;
    private String deviceId;
    private String userId;

    public String getVid() {
        return vid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }
}
