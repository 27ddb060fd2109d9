/*
 * Wraps get-comment-list error codes as named singleton objects. toString returns the name and
 * swigValue the int. swigToEnum looks an int up in swigValues, so -2101 maps to ERR_GCL_AUTH_ERR
 * and any unknown int raises IllegalArgumentException.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_COMMENT_LIST_ERR {
    public final static QB_EM_GET_COMMENT_LIST_ERR ERR_GCL_AUTH_ERR = new QB_EM_GET_COMMENT_LIST_ERR("ERR_GCL_AUTH_ERR", -2101);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * The shortcut indexes swigValues directly when 0 <= value < length and the stored int
     * matches. For -2101 that test fails, and the scan starting at index 0 returns the match.
     */
    public static QB_EM_GET_COMMENT_LIST_ERR swigToEnum(int value) {
        QB_EM_GET_COMMENT_LIST_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_GET_COMMENT_LIST_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_GET_COMMENT_LIST_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Assigns whatever swigNext holds and then advances it, so the value follows from the order of
     * construction.
     */
    private QB_EM_GET_COMMENT_LIST_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_GET_COMMENT_LIST_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Copies another constant's int, so two names resolve to one code.
     */
    private QB_EM_GET_COMMENT_LIST_ERR(String swigName, QB_EM_GET_COMMENT_LIST_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * The search order is the order of this array.
     */
    private static QB_EM_GET_COMMENT_LIST_ERR[] swigValues = {ERR_GCL_AUTH_ERR};
    /**
     * Static initializers run top-down, so this resets to 0 after ERR_GCL_AUTH_ERR has set it to
     * -2100.
     */
    private static int swigNext = 0;
}
