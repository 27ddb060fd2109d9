/*
 * Models the favor error code as a named singleton. Its int, -1801, is read through swigValue and
 * its name through toString. swigToEnum maps an int back to the constant by searching swigValues.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_FAVOR_ERR {
    public final static QB_EM_FAVOR_ERR ERR_FAVOR_AUTH_ERR = new QB_EM_FAVOR_ERR("ERR_FAVOR_AUTH_ERR", -1801);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * A negative input fails the value >= 0 test, so the lookup relies on the linear scan. -1801
     * returns ERR_FAVOR_AUTH_ERR, and every other int throws IllegalArgumentException naming the
     * class and the value.
     */
    public static QB_EM_FAVOR_ERR swigToEnum(int value) {
        QB_EM_FAVOR_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_FAVOR_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_FAVOR_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Numbers the constant one past the value most recently written to swigNext.
     */
    private QB_EM_FAVOR_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_FAVOR_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Reuses another constant's int, so swigToEnum returns whichever of the pair is listed first.
     */
    private QB_EM_FAVOR_ERR(String swigName, QB_EM_FAVOR_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * Lookups see only constants placed in this array.
     */
    private static QB_EM_FAVOR_ERR[] swigValues = {ERR_FAVOR_AUTH_ERR};
    /**
     * Set after the constant above, so it is 0 after class initialization, not -1800.
     */
    private static int swigNext = 0;
}
