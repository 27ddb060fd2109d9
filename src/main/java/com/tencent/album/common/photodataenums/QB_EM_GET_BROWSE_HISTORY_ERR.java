/*
 * Wraps browse-history error codes as named singleton objects. swigValue exposes the int and
 * toString the name, and swigToEnum reverses the mapping from int to constant through the
 * swigValues array. The one constant carries -1701.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_BROWSE_HISTORY_ERR {
    public final static QB_EM_GET_BROWSE_HISTORY_ERR ERR_GBH_AUTH_ERR = new QB_EM_GET_BROWSE_HISTORY_ERR("ERR_GBH_AUTH_ERR", -1701);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * Tries the input as an array index first, which needs 0 <= value < length and a matching
     * stored value. Otherwise it scans from index 0, so -1701 returns ERR_GBH_AUTH_ERR and an
     * unlisted int throws IllegalArgumentException.
     */
    public static QB_EM_GET_BROWSE_HISTORY_ERR swigToEnum(int value) {
        QB_EM_GET_BROWSE_HISTORY_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_GET_BROWSE_HISTORY_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_GET_BROWSE_HISTORY_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Uses swigNext as the value and then increments it, so numbering follows constructor call
     * order.
     */
    private QB_EM_GET_BROWSE_HISTORY_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_GET_BROWSE_HISTORY_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Copies the int from another constant, so both names map to the same code.
     */
    private QB_EM_GET_BROWSE_HISTORY_ERR(String swigName, QB_EM_GET_BROWSE_HISTORY_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * This array is the only place swigToEnum looks, in listed order.
     */
    private static QB_EM_GET_BROWSE_HISTORY_ERR[] swigValues = {ERR_GBH_AUTH_ERR};
    /**
     * Its initializer runs after the constant has been built, so it resets to 0.
     */
    private static int swigNext = 0;
}
