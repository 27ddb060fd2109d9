/*
 * Defines a closed set of named int error codes as singleton objects. Each constant pairs a name,
 * which toString returns, with an int that swigValue returns. swigToEnum turns a raw int back into
 * its constant by searching the swigValues array.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_COMMON_ERR {
    public final static QB_EM_COMMON_ERR ERR_SERVER_ERR = new QB_EM_COMMON_ERR("ERR_SERVER_ERR", -101);
    public final static QB_EM_COMMON_ERR ERR_EMPTY_VAL_ERR = new QB_EM_COMMON_ERR("ERR_EMPTY_VAL_ERR", -102);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * Both codes are negative, so the index shortcut never applies and the loop scans swigValues
     * in order. Passing -102 returns ERR_EMPTY_VAL_ERR, while 0 or any unlisted int throws
     * IllegalArgumentException.
     */
    public static QB_EM_COMMON_ERR swigToEnum(int value) {
        QB_EM_COMMON_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_COMMON_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_COMMON_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Numbers the constant from swigNext, so it gets one more than the value of the constant
     * constructed just before it.
     */
    private QB_EM_COMMON_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_COMMON_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Gives a second name the same int as an existing constant; swigToEnum then returns whichever
     * of the two comes first in swigValues.
     */
    private QB_EM_COMMON_ERR(String swigName, QB_EM_COMMON_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * swigToEnum can only return constants listed here, and the array order decides which match is
     * found first.
     */
    private static QB_EM_COMMON_ERR[] swigValues = {ERR_SERVER_ERR, ERR_EMPTY_VAL_ERR};
    private static int swigNext = 0;
}
