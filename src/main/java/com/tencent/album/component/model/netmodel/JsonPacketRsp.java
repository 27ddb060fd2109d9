/*
 * Pairs a funcName with a raw rspData string. Unlike the other responses here, it does not extend
 * BaseRsp.
 */
package com.tencent.album.component.model.netmodel;

public class JsonPacketRsp {
    private String funcName;
    private String rspData;

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getRspData() {
        return rspData;
    }

    public void setRspData(String rspData) {
        this.rspData = rspData;
    }
}
