/*
 * Generic request that names a function in funcName and carries its argument as a raw reqData
 * string. This class does no encoding or checking of either value.
 */
package com.tencent.album.component.model.netmodel;

public class JsonPacketReq extends BaseReq {
    private String funcName;
    private String reqData;

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getReqData() {
        return reqData;
    }

    public void setReqData(String reqData) {
        this.reqData = reqData;
    }
}
