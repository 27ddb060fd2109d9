/*
 * Read-only view of a push message whose short field names are exposed through descriptive
 * getters.
 */
package com.tencent.album.component.model.cluster;

/**
 *推送消息结构
 */
public class CustomPushContent {
    /**
     * No setter or constructor assigns these fields, so they keep their defaults (0 and null)
     * unless they are written reflectively.
     */
    private int pt;            //推送类型
    private String ci;         //目标clsid
    private String pi;         //目标photoid
    private String cc;         //目标clscode
    private String pc;         //目标photocode

    public int getPushType() {
        return pt;
    }

    public String getClusterId() {
        return ci;
    }

    public String getPhotoId() {
        return pi;
    }

    public String getClsCode() {
        return cc;
    }

    public String getPhotoCode() {
        return pc;
    }
}
