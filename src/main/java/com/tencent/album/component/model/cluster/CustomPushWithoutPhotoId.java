/*
 * Same read-only push shape as CustomPushContent, but without the photo ID and photo code; the
 * fields can only be read.
 */
package com.tencent.album.component.model.cluster;

/**
 *推送消息结构
 */
public class CustomPushWithoutPhotoId {
    private int pt;

    private String ci;
    private String cc;

    public int getPushType() {
        return pt;
    }

    public String getClusterId() {
        return ci;
    }

    public String getClsCode() {
        return cc;
    }
}
