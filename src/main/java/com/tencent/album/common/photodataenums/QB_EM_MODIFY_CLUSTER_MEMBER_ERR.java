/*
 * Defines three codes, ERR_MCM_VECTOR_SIZE_UNMATCHED = -2601, ERR_MCM_FIELD_INVALID = -2602 and
 * ERR_MCM_AUTH_ERR = -2603; each instance is created once, so swigToEnum returns the same object
 * every time and callers can compare with ==.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_MODIFY_CLUSTER_MEMBER_ERR {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_MODIFY_CLUSTER_MEMBER_ERR swigToEnum(int swigValue) {
    // Both bounds are tested before indexing, so a code such as 5 or -1 cannot raise
    // ArrayIndexOutOfBoundsException here.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_MODIFY_CLUSTER_MEMBER_ERR.class + " with value " + swigValue);
  }

  /**
   * A constant declared with this constructor right after ERR_MCM_AUTH_ERR would read swigNext as
   * -2602, the value the preceding constructor stored.
   */
  private QB_EM_MODIFY_CLUSTER_MEMBER_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_MODIFY_CLUSTER_MEMBER_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_MODIFY_CLUSTER_MEMBER_ERR(String swigName, QB_EM_MODIFY_CLUSTER_MEMBER_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_MODIFY_CLUSTER_MEMBER_ERR ERR_MCM_VECTOR_SIZE_UNMATCHED = new QB_EM_MODIFY_CLUSTER_MEMBER_ERR("ERR_MCM_VECTOR_SIZE_UNMATCHED", -2601);
  public static final QB_EM_MODIFY_CLUSTER_MEMBER_ERR ERR_MCM_FIELD_INVALID = new QB_EM_MODIFY_CLUSTER_MEMBER_ERR("ERR_MCM_FIELD_INVALID", -2602);
  public static final QB_EM_MODIFY_CLUSTER_MEMBER_ERR ERR_MCM_AUTH_ERR = new QB_EM_MODIFY_CLUSTER_MEMBER_ERR("ERR_MCM_AUTH_ERR", -2603);
  private static QB_EM_MODIFY_CLUSTER_MEMBER_ERR[] swigValues = { ERR_MCM_VECTOR_SIZE_UNMATCHED, ERR_MCM_FIELD_INVALID, ERR_MCM_AUTH_ERR };
  private static int swigNext = 0;
  /**
   * Fixed per instance; swigValue() returns it and swigToEnum compares against it.
   */
  private final int swigValue;
  private final String swigName;
}
