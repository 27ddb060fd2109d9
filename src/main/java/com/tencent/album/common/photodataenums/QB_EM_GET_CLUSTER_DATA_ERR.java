/*
 * Represents get-cluster-data error codes as named singleton objects with ints -1 and -2. toString
 * gives the name and swigValue the int. swigToEnum finds the constant for a given int by checking
 * swigValues.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_CLUSTER_DATA_ERR {
    public final static QB_EM_GET_CLUSTER_DATA_ERR ERR_GCD_DEFAULT_CLUSTER_NOT_EXISTS = new QB_EM_GET_CLUSTER_DATA_ERR("ERR_GCD_DEFAULT_CLUSTER_NOT_EXISTS", -1);
    public final static QB_EM_GET_CLUSTER_DATA_ERR ERR_GCD_AUTH_ERR = new QB_EM_GET_CLUSTER_DATA_ERR("ERR_GCD_AUTH_ERR", -2);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * Both codes are below 0, so the value >= 0 check blocks the index shortcut. The scan then
     * returns ERR_GCD_DEFAULT_CLUSTER_NOT_EXISTS for -1 and ERR_GCD_AUTH_ERR for -2 at index 1.
     * Any other int throws IllegalArgumentException.
     */
    public static QB_EM_GET_CLUSTER_DATA_ERR swigToEnum(int value) {
        QB_EM_GET_CLUSTER_DATA_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_GET_CLUSTER_DATA_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_GET_CLUSTER_DATA_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Picks up swigNext as its value. After ERR_GCD_AUTH_ERR has set swigNext to -1, this
     * constructor would assign -1.
     */
    private QB_EM_GET_CLUSTER_DATA_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_GET_CLUSTER_DATA_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Gives a new name the int of an existing constant.
     */
    private QB_EM_GET_CLUSTER_DATA_ERR(String swigName, QB_EM_GET_CLUSTER_DATA_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * Array order decides which constant the scan reaches first when ints repeat.
     */
    private static QB_EM_GET_CLUSTER_DATA_ERR[] swigValues = {ERR_GCD_DEFAULT_CLUSTER_NOT_EXISTS, ERR_GCD_AUTH_ERR};
    /**
     * Runs after both constants, overwriting the -1 they left behind with 0.
     */
    private static int swigNext = 0;
}
