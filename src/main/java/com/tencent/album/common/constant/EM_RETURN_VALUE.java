/*
 * Two-value enum carrying a local result code, read through getValue rather than the ordinal.
 */
package com.tencent.album.common.constant;

/**
 * 本地结果码：VALIDATED_VALUE 与后台成功码 0 相同；INVALIDATED_VALUE 只在本地产生，
 * 不与后台的 -1、-2 重合
 */
public enum EM_RETURN_VALUE {
    VALIDATED_VALUE(0),
    INVALIDATED_VALUE(1);

    private int value;

    EM_RETURN_VALUE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
