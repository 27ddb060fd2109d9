/*
 * Request for a window of a cluster's timeline, described by clsCode, a start time and an
 * interval, plus a separate fpTime value. storeKey builds a cache key from the first three.
 */
package com.tencent.album.component.model.netmodel;

public class GetClusterTimeLineReq extends BaseReq {
    private String clsCode;
    private long tlBeginTime = 0;
    /**
     * The default 2592000 equals 30 × 86400, which is thirty days counted in seconds.
     */
    private int tlInterval = 2592000;           //一个月30天
    private long fpTime;

    public long getFpTime() {
        return fpTime;
    }

    public void setFpTime(long time) {
        this.fpTime = time;
    }

    public long getTlBeginTime() {
        return tlBeginTime;
    }

    public void setTlBeginTime(long time) {
        this.tlBeginTime = time;
    }


    public String getClsCode() {
        return clsCode;
    }

    public void setClsCode(String clsCode) {
        this.clsCode = clsCode;
    }

    public int getTlInterval() {
        return tlInterval;
    }

    public void setTlInterval(int interval) {
        this.tlInterval = interval;
    }

    /**
     * Returns null when clsCode is unset. For example, clsCode "c" with begin 0 and the default
     * interval gives "GetClusterTimeLineReqc02592000". fpTime is not part of the key, so requests
     * that differ only in fpTime share one key.
     */
    @Override
    public String storeKey() {
        String key = null;
        if (clsCode != null) {
            key = "GetClusterTimeLineReq" + clsCode + String.valueOf(tlBeginTime) + String.valueOf(tlInterval);
        }
        return key;
    }
}
