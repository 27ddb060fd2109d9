/*
 * Upgrade check response carrying a package URL, a needUpdate code, the latest version and a
 * message, with plain accessors alongside the inherited result code.
 */
package com.tencent.album.component.model.netmodel;

public class CheckUpgradeRsp extends BaseRsp {

    private String packageUrl;

    /**
     * Kept as an int, not a boolean; unlike FavorRsp, no getter here converts it.
     */
    private int needUpdate;

    private String latestVer;

    private String updateMsg;

    public CheckUpgradeRsp() {
    }

    public String getPackageUrl() {

        return packageUrl;
    }

    public int getNeedUpdate() {

        return needUpdate;
    }

    public void setPackageUrl(String packageUrl) {

        this.packageUrl = packageUrl;
    }

    public void setNeedUpdate(int needUpdate) {

        this.needUpdate = needUpdate;
    }

    public String getLatestVer() {

        return latestVer;
    }

    public void setLatestVer(String latestVer) {

        this.latestVer = latestVer;
    }

    public String getUpdateMsg() {

        return updateMsg;
    }

    public void setUpdateMsg(String updateMsg) {

        this.updateMsg = updateMsg;
    }

}
