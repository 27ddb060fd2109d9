/*
 * Avatar upload request naming whose avatar it is: a user or a cluster member, chosen by
 * AVATAR_TYPE.
 */
package com.tencent.album.component.model.netmodel;

/**
 *上传头像请求（图片数据在请求体里）
 */
public class UploadAvatarReq extends BaseReq {
    /**
     * 头像类型，取值同 QB_EM_AVATAR_TYPE
     */
    public enum AVATAR_TYPE {
        /**
         * Numbers 1 and 2 are what the request carries, not the ordinal values 0 and 1.
         */
        USER_AVATAR(1),
        CLUSTER_AVATAR(2);

        private int num;

        AVATAR_TYPE(int num) {
            this.num = num;
        }

        /**
         * Returns the wire number, e.g. CLUSTER_AVATAR gives 2.
         */
        public int getEnumValue() {
            return num;
        }
    }

    /** USER_AVATAR 时为 userId，CLUSTER_AVATAR 时为成员 cuid */
    private String id;

    /** AVATAR_TYPE 的值 */
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 只存枚举的 int 值
     */
    public void setType(AVATAR_TYPE type) {
        // Passing null throws a NullPointerException here; for example setType(USER_AVATAR) stores
        // 1.
        this.type = type.getEnumValue();
    }
}
