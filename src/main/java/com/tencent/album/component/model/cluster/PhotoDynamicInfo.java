/*
 * Getters only, so the user and favored flag are never changed through this class.
 */
package com.tencent.album.component.model.cluster;

/**
 *照片动态摘要中的一个人（浏览或喜欢过该照片）
 */
public class PhotoDynamicInfo {

    private UserInfo user;

    /** 1 为喜欢过 */
    private int favored;

    public PhotoDynamicInfo() {
        super();
    }

    public UserInfo getUser() {
        return user;
    }

    public int getFavored() {
        return favored;
    }
}
