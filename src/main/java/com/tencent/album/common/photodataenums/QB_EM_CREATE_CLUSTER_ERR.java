/*
 * Wraps create-cluster error codes as singleton objects that each pair a name, returned by
 * toString, with an int returned by swigValue. swigToEnum maps an int back to its constant by
 * looking it up in swigValues.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_CREATE_CLUSTER_ERR {
    public final static QB_EM_CREATE_CLUSTER_ERR ERR_CC_EXTRA_DATA_EMPTY = new QB_EM_CREATE_CLUSTER_ERR("ERR_CC_EXTRA_DATA_EMPTY", -1101);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * The one code, -1101, is negative, so the index check fails and the linear scan finds it at
     * index 0. Any other int, including 0, runs off the end and throws IllegalArgumentException.
     */
    public static QB_EM_CREATE_CLUSTER_ERR swigToEnum(int value) {
        QB_EM_CREATE_CLUSTER_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_CREATE_CLUSTER_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_CREATE_CLUSTER_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Takes the next value from swigNext. For example, after a constant with value -1101 this
     * constructor would assign -1100.
     */
    private QB_EM_CREATE_CLUSTER_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_CREATE_CLUSTER_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Copies the int of another constant, so two names share one code.
     */
    private QB_EM_CREATE_CLUSTER_ERR(String swigName, QB_EM_CREATE_CLUSTER_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * A constant missing from this array can never be returned by swigToEnum.
     */
    private static QB_EM_CREATE_CLUSTER_ERR[] swigValues = {ERR_CC_EXTRA_DATA_EMPTY};
    /**
     * Static fields initialize in textual order, so this runs after the constants and leaves
     * swigNext at 0 once the class has loaded.
     */
    private static int swigNext = 0;
}
