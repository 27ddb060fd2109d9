/*
 * Base response holding the integer result code that subclasses inherit; it starts at 17 until
 * setiRet overwrites it.
 */
package com.tencent.album.component.model.netmodel;

public class BaseRsp {

    private int iRet = 17;

    public BaseRsp() {
        super();
    }

    public BaseRsp loadFromWup(byte[] wupBuffer) {
        return null;
    }

    public BaseRsp loadFromJson(String jsonBuffer) {
        return null;
    }

    public int getiRet() {

        return iRet;
    }

    public void setiRet(int iRet) {

        this.iRet = iRet;
    }
}
