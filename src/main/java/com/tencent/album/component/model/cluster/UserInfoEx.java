/*
 * Serializable holder for one cluster member's UserInfo, read and written only through its getter
 * and setter.
 */
package com.tencent.album.component.model.cluster;

import java.io.Serializable;

/**
 *群成员信息
 */
public class UserInfoEx implements Serializable {
    /**
     * Java deserialization rejects stored objects whose serialVersionUID differs from this value.
     */
    private static final long serialVersionUID = 1L;

    private UserInfo userinfo;

    public UserInfoEx() {
        super();
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }
}
