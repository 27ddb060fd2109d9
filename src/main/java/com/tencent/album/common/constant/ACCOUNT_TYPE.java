/*
 * Enum mapping each account kind to the integer code exposed by getAccountType.
 */
package com.tencent.album.common.constant;

/**
 * 帐号类型，取值同 QB_EM_ACCOUNT_TYPE（AT_QQ=1, AT_PHONENO=2, AT_WEIXIN=3）
 */
public enum ACCOUNT_TYPE {
    QQ(1),
    PHONE(2),
    WEIXIN(3);

    private int accountType;

    ACCOUNT_TYPE(int accountType) {
        this.accountType = accountType;
    }

    public int getAccountType() {
        return accountType;
    }
}
