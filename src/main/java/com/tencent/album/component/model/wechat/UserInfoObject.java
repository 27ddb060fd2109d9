/*
 * Gson fills openid, nickname, headimgurl and unionid from the WeChat reply, matching JSON keys to
 * field names.
 */
package com.tencent.album.component.model.wechat;

/**
 *微信 sns/userinfo 的回包（Gson 按字段名解析）
 */
public class UserInfoObject {

    /**
     * Renaming any of these fields stops Gson from filling it, because keys are matched by name.
     */
    private String openid;

    private String nickname;

    private String headimgurl;

    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
