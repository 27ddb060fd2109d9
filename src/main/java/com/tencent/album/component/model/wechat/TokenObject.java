/*
 * Gson fills access_token and openid from the WeChat reply.
 */
package com.tencent.album.component.model.wechat;

/**
 *微信 sns/oauth2/access_token 的回包（Gson 按字段名解析）
 */
public class TokenObject {

    /**
     * The snake_case name must match the JSON key exactly, or Gson leaves it null.
     */
    private String access_token;

    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
