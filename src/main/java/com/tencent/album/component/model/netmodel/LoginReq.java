package com.tencent.album.component.model.netmodel;

import com.tencent.album.common.constant.ACCOUNT_TYPE;

/**
 *登录请求
 */
public class LoginReq extends BaseReq {

    /** ACCOUNT_TYPE 的值：1 QQ，2 手机号，3 微信 */
    private int accountType;

    /** 手机号 / QQ 票据 / 微信 unionid */
    private String uin;

    /** 验证码 / "" / 微信 openid */
    private String data;

    /**
     * 只存枚举的 int 值
     */
    public void setAccountType(ACCOUNT_TYPE accountType) {
        this.accountType = accountType.getAccountType();
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setData(String data) {
        this.data = data;
    }
}
