/*
 * Holds get-footprint-list error codes as named singleton objects, each with a name returned by
 * toString and an int returned by swigValue. swigToEnum maps a raw int back to its constant
 * through swigValues; the single entry carries -1601.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_FOOT_PRINT_LIST_ERR {
    public final static QB_EM_GET_FOOT_PRINT_LIST_ERR ERR_GFPL_AUTH_ERR = new QB_EM_GET_FOOT_PRINT_LIST_ERR("ERR_GFPL_AUTH_ERR", -1601);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * Checks the input as an array index first, which requires 0 <= value < length and an equal
     * stored int. -1601 fails that check, so the scan returns ERR_GFPL_AUTH_ERR, and any unmatched
     * int throws IllegalArgumentException.
     */
    public static QB_EM_GET_FOOT_PRINT_LIST_ERR swigToEnum(int value) {
        QB_EM_GET_FOOT_PRINT_LIST_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_GET_FOOT_PRINT_LIST_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_GET_FOOT_PRINT_LIST_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Reads swigNext as the value and then increments it, so numbering depends on the constant
     * built before this one.
     */
    private QB_EM_GET_FOOT_PRINT_LIST_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_GET_FOOT_PRINT_LIST_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Aliases another constant's int under a different name.
     */
    private QB_EM_GET_FOOT_PRINT_LIST_ERR(String swigName, QB_EM_GET_FOOT_PRINT_LIST_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * Lookups scan this array in order and return the first constant whose int matches.
     */
    private static QB_EM_GET_FOOT_PRINT_LIST_ERR[] swigValues = {ERR_GFPL_AUTH_ERR};
    /**
     * Its initializer follows the constant's, so it overwrites the -1600 stored there with 0.
     */
    private static int swigNext = 0;
}
