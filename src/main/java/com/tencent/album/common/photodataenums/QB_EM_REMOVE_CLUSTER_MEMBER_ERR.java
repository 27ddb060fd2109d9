/*
 * Defines two error constants with negative codes -3101 and -3102, each carrying a name, and maps
 * a received code back to its constant through swigToEnum. The constructors are private, so these
 * two objects are the only instances and can be compared with ==.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_REMOVE_CLUSTER_MEMBER_ERR {
  public final static QB_EM_REMOVE_CLUSTER_MEMBER_ERR ERR_RCM_AUTH_ERR = new QB_EM_REMOVE_CLUSTER_MEMBER_ERR("ERR_RCM_AUTH_ERR", (int)-3101);
  public final static QB_EM_REMOVE_CLUSTER_MEMBER_ERR ERR_RCM_CUIDS_NOT_IN_SAME_CLUSTER = new QB_EM_REMOVE_CLUSTER_MEMBER_ERR("ERR_RCM_CUIDS_NOT_IN_SAME_CLUSTER", (int)-3102);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_REMOVE_CLUSTER_MEMBER_ERR swigToEnum(int swigValue) {
    // Negative codes fail the >= 0 test, so both constants are found only by the scan; any other
    // code, 0 included, throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_REMOVE_CLUSTER_MEMBER_ERR.class + " with value " + swigValue);
  }

  private QB_EM_REMOVE_CLUSTER_MEMBER_ERR(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * Each call moves swigNext one past its code, to -3100 and then -3101, before that field's own
   * initialiser resets it to 0.
   */
  private QB_EM_REMOVE_CLUSTER_MEMBER_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_REMOVE_CLUSTER_MEMBER_ERR(String swigName, QB_EM_REMOVE_CLUSTER_MEMBER_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static int swigNext = 0;
  /**
   * Must stay below the constants to hold them rather than nulls.
   */
  private static QB_EM_REMOVE_CLUSTER_MEMBER_ERR[] swigValues = { ERR_RCM_AUTH_ERR, ERR_RCM_CUIDS_NOT_IN_SAME_CLUSTER };
}
