/*
 * Serializable user record of ID, remark, avatar ID and priority; the string fields start empty,
 * so their getters return "" rather than null on a fresh instance.
 */
package com.tencent.album.component.model.cluster;

import java.io.Serializable;

/**
 *用户信息
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer defaulting to -1; setPri accepts null, so unboxing getPri into an int can then
     * throw.
     */
    private Integer pri = -1;

    private String cuid = "";

    private String remark = "";

    private String avatarId = "";

    public UserInfo() {
        super();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatarId() {

        return avatarId;
    }

    public void setAvatarId(String avatarId) {

        this.avatarId = avatarId;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public Integer getPri() {
        return pri;
    }

    public void setPri(Integer pri) {
        this.pri = pri;
    }

}
