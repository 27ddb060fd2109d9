/*
 * Holds delete-photo error codes as named singleton objects. toString yields the constant's name
 * and swigValue yields its int. swigToEnum searches swigValues to map an int such as -1401 back to
 * ERR_DP_AUTH_ERR.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_DELETE_PHOTO_ERR {
    public final static QB_EM_DELETE_PHOTO_ERR ERR_DP_AUTH_ERR = new QB_EM_DELETE_PHOTO_ERR("ERR_DP_AUTH_ERR", -1401);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * The shortcut treats the int as an array index, which only works for values 0 to length-1
     * that equal their position. -1401 skips it and is found by the scan, and an unknown value
     * throws IllegalArgumentException.
     */
    public static QB_EM_DELETE_PHOTO_ERR swigToEnum(int value) {
        QB_EM_DELETE_PHOTO_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_DELETE_PHOTO_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_DELETE_PHOTO_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Assigns swigNext and bumps it, so the value depends on which constructor ran last.
     */
    private QB_EM_DELETE_PHOTO_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_DELETE_PHOTO_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Aliases an existing constant's int under a new name.
     */
    private QB_EM_DELETE_PHOTO_ERR(String swigName, QB_EM_DELETE_PHOTO_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * Every lookup walks this array, so it must include each constant.
     */
    private static QB_EM_DELETE_PHOTO_ERR[] swigValues = {ERR_DP_AUTH_ERR};
    /**
     * Runs after the constant initializers above and resets the counter to 0.
     */
    private static int swigNext = 0;
}
