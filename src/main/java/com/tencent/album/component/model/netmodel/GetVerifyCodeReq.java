/*
 * Request that asks for an SMS verification code for one phone number string.
 */
package com.tencent.album.component.model.netmodel;

/**
 *获取短信验证码请求
 */
public class GetVerifyCodeReq extends BaseReq {

    /** 国家码与手机号连在一起 */
    private String phoneNo;

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
