/*
 * Enum of the handled push kinds; getPushType returns the stored code, which differs from the
 * ordinal (4 and 6).
 */
package com.tencent.album.common.constant;

/**
 * 推送类型，取值同 QB_EM_PUSH_TYPE（PT_NOTIFY_UPLOAD=4, PT_COMMENT_PHOTO=6）
 */
public enum PUSH_TYPE {
    NOTIFY_UPLOAD(4),
    COMMENT_PHOTO(6);

    private int pushType;

    PUSH_TYPE(int pushType) {
        this.pushType = pushType;
    }

    public int getPushType() {
        return pushType;
    }
}
