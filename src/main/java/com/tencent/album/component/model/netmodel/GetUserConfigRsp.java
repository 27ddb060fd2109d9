/*
 * Response carrying three user settings, oldManMode, timeLine and localFace. Each is an int that
 * reads 0 when the response never set it, and this class gives the values no fixed meaning.
 */
package com.tencent.album.component.model.netmodel;

public class GetUserConfigRsp extends BaseRsp {
    private int oldManMode;
    private int timeLine;
    private int localFace;

    public int getOldManMode() {
        return oldManMode;
    }

    public void setOldManMode(int oldManMode) {
        this.oldManMode = oldManMode;
    }

    public int getTimeLine() {
        return timeLine;
    }

    public void setTimeLine(int timeLine) {
        this.timeLine = timeLine;
    }

    public int getLocalFace() {
        return localFace;
    }

    public void setLocalFace(int localFace) {
        this.localFace = localFace;
    }
}
