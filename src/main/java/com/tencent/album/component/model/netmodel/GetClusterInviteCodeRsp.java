/*
 * Read-only response carrying an invite code, its safeCode and a validTime. No setters are
 * declared, so unfilled fields read as null or 0.
 */
package com.tencent.album.component.model.netmodel;

public class GetClusterInviteCodeRsp extends BaseRsp {
    private String safeCode;
    private String code;
    private long validTime;

    public String getSafeCode() {
        return safeCode;
    }

    public String getCode() {
        return code;
    }

    public long getValidTime() {
        return validTime;
    }
}
