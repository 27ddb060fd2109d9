/*
 * Response with one leavingTime int that has only a getter, so it stays 0 unless filled from
 * outside.
 */
package com.tencent.album.component.model.netmodel;

public class GetVerifyCodeRsp extends BaseRsp {
    private int leavingTime;

    public int getLeavingTime() {
        return leavingTime;
    }
}
