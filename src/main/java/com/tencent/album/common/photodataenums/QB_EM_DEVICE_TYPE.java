/*
 * Represents device kinds as named singleton objects with ints 1 and 2. toString yields the name
 * and swigValue the int. swigToEnum converts an int back to its constant, using swigValues both as
 * an index table and as a scan list.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_DEVICE_TYPE {
    public final static QB_EM_DEVICE_TYPE DT_IOS = new QB_EM_DEVICE_TYPE("DT_IOS", 1);
    public final static QB_EM_DEVICE_TYPE DT_ANDROID = new QB_EM_DEVICE_TYPE("DT_ANDROID", 2);

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return this.swigName;
    }

    /**
     * For 1, values[1] is DT_ANDROID, whose value 2 is not 1, so the scan falls through and
     * returns DT_IOS. For 2, the index is out of range and the scan finds DT_ANDROID. For 0,
     * nothing matches and IllegalArgumentException is thrown.
     */
    public static QB_EM_DEVICE_TYPE swigToEnum(int value) {
        QB_EM_DEVICE_TYPE[] values = swigValues;
        if (value < values.length && value >= 0 && values[value].swigValue == value) {
            return values[value];
        }
        int index = 0;
        while (true) {
            QB_EM_DEVICE_TYPE[] allValues = swigValues;
            if (index >= allValues.length) {
                throw new IllegalArgumentException("No enum " + QB_EM_DEVICE_TYPE.class + " with value " + value);
            } else if (allValues[index].swigValue == value) {
                return allValues[index];
            } else {
                index++;
            }
        }
    }

    /**
     * Draws the value from the shared swigNext counter and advances it by one.
     */
    private QB_EM_DEVICE_TYPE(String swigName) {
        this.swigName = swigName;
        int next = swigNext;
        swigNext = next + 1;
        this.swigValue = next;
    }

    private QB_EM_DEVICE_TYPE(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue + 1;
    }

    /**
     * Shares another constant's int under a different name.
     */
    private QB_EM_DEVICE_TYPE(String swigName, QB_EM_DEVICE_TYPE other) {
        this.swigName = swigName;
        this.swigValue = other.swigValue;
        swigNext = this.swigValue + 1;
    }

    private final String swigName;
    private final int swigValue;
    /**
     * The position in this array only speeds up lookups when a constant's value equals its index.
     */
    private static QB_EM_DEVICE_TYPE[] swigValues = {DT_IOS, DT_ANDROID};
    /**
     * Initialized after DT_IOS and DT_ANDROID, which set it to 2 and then 3, so it ends at 0.
     */
    private static int swigNext = 0;
}
