/*
 * Enum of the two ways to join a group, each carrying the integer code returned by
 * getJoin_Cls_Method.
 */
package com.tencent.album.common.constant;

/**
 * 加入群的方式，取值同 QB_EM_JOIN_CLS_METHOD
 */
public enum JOIN_CLS_METHOD {
    JCM_CLUSTER_ID(1),
    JCM_CODE_INVITE(2);

    private int method;

    JOIN_CLS_METHOD(int method) {
        this.method = method;
    }

    public int getJoin_Cls_Method() {
        return method;
    }
}
