/*
 * Holds get-cluster-member error codes as named singleton objects. The int is read through
 * swigValue and the name through toString. swigToEnum maps an int back to its constant, and its
 * only entry, -3001, is reached by a linear scan of swigValues.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_CLUSTER_MEMBER_ERR {
    public final static QB_EM_GET_CLUSTER_MEMBER_ERR ERR_GCM_AUTH_ERR = new QB_EM_GET_CLUSTER_MEMBER_ERR("ERR_GCM_AUTH_ERR", -3001);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * The fast path applies only when an int equals its own position in swigValues. -3001 cannot,
     * so the loop compares each entry and returns the first match. An unmatched int throws
     * IllegalArgumentException.
     */
    public static QB_EM_GET_CLUSTER_MEMBER_ERR swigToEnum(int value) {
        QB_EM_GET_CLUSTER_MEMBER_ERR[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_GET_CLUSTER_MEMBER_ERR[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_GET_CLUSTER_MEMBER_ERR.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Numbers the constant from the shared counter swigNext and advances it by one.
     */
    private QB_EM_GET_CLUSTER_MEMBER_ERR(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_GET_CLUSTER_MEMBER_ERR(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Lets a second name share an existing constant's int.
     */
    private QB_EM_GET_CLUSTER_MEMBER_ERR(String swigName, QB_EM_GET_CLUSTER_MEMBER_ERR other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * A constant has to appear here to be found by swigToEnum.
     */
    private static QB_EM_GET_CLUSTER_MEMBER_ERR[] swigValues = {ERR_GCM_AUTH_ERR};
    /**
     * Runs after the constant initializer, leaving 0 once the class has loaded.
     */
    private static int swigNext = 0;
}
