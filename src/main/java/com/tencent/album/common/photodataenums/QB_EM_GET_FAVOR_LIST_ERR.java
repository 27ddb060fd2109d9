/*
 * Represents get-favor-list error codes as named singleton objects. swigValue returns the int,
 * here -1901, and toString returns the name. swigToEnum converts an int back to its constant by
 * searching swigValues.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_FAVOR_LIST_ERR {
    public final static QB_EM_GET_FAVOR_LIST_ERR ERR_GFL_AUTH_ERR = new QB_EM_GET_FAVOR_LIST_ERR("ERR_GFL_AUTH_ERR", -1901);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * Negative codes skip the direct-index branch because of the value >= 0 test. The loop then
     * returns the first entry whose int matches, as with -1901, or throws IllegalArgumentException
     * once every entry has been checked.
     */
    public static QB_EM_GET_FAVOR_LIST_ERR swigToEnum(int value) {
        QB_EM_GET_FAVOR_LIST_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_GET_FAVOR_LIST_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_GET_FAVOR_LIST_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Derives the value from swigNext and increments it. Right after ERR_GFL_AUTH_ERR it would
     * yield -1900.
     */
    private QB_EM_GET_FAVOR_LIST_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_GET_FAVOR_LIST_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Gives a new name the same int as an existing constant.
     */
    private QB_EM_GET_FAVOR_LIST_ERR(String swigName, QB_EM_GET_FAVOR_LIST_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * Only constants in this array can be returned by swigToEnum.
     */
    private static QB_EM_GET_FAVOR_LIST_ERR[] swigValues = {ERR_GFL_AUTH_ERR};
    /**
     * Initialized last, so after class loading it holds 0.
     */
    private static int swigNext = 0;
}
