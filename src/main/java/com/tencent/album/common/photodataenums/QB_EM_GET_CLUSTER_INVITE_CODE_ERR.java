/*
 * Defines the get-cluster-invite-code error as a named singleton whose int is -2801. toString
 * returns the name and swigValue the int. swigToEnum resolves an int by searching swigValues and
 * throws when nothing matches.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_CLUSTER_INVITE_CODE_ERR {
    public final static QB_EM_GET_CLUSTER_INVITE_CODE_ERR ERR_GCIC_AUTH_ERR = new QB_EM_GET_CLUSTER_INVITE_CODE_ERR("ERR_GCIC_AUTH_ERR", -2801);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * The input is first tried as an index, but -2801 is negative, so it drops to the loop, which
     * matches it at index 0. Any other int exhausts the array and throws IllegalArgumentException.
     */
    public static QB_EM_GET_CLUSTER_INVITE_CODE_ERR swigToEnum(int value) {
        QB_EM_GET_CLUSTER_INVITE_CODE_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_GET_CLUSTER_INVITE_CODE_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_GET_CLUSTER_INVITE_CODE_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Takes its value from swigNext and increments the counter, so the value depends on which
     * constant was constructed before it.
     */
    private QB_EM_GET_CLUSTER_INVITE_CODE_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_GET_CLUSTER_INVITE_CODE_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Aliases an existing constant: same int, different name.
     */
    private QB_EM_GET_CLUSTER_INVITE_CODE_ERR(String swigName, QB_EM_GET_CLUSTER_INVITE_CODE_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * swigToEnum returns only constants listed here.
     */
    private static QB_EM_GET_CLUSTER_INVITE_CODE_ERR[] swigValues = {ERR_GCIC_AUTH_ERR};
    /**
     * Initialized after the constant, so this value replaces the -2800 that the constructor
     * stored.
     */
    private static int swigNext = 0;
}
