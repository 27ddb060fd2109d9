/*
 * Represents failures when adding cluster members as singleton constants with codes -2901 to
 * -2903, which convert to and from int through swigToEnum and swigValue; toString gives the
 * constant name.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_ADD_CLUSTER_MEMBER_ERR {
  public static final QB_EM_ADD_CLUSTER_MEMBER_ERR ERR_ACM_AUTH_ERR = new QB_EM_ADD_CLUSTER_MEMBER_ERR("ERR_ACM_AUTH_ERR", -2901);
  public static final QB_EM_ADD_CLUSTER_MEMBER_ERR ERR_ACM_VECTOR_SIZE_UNMATCHED = new QB_EM_ADD_CLUSTER_MEMBER_ERR("ERR_ACM_VECTOR_SIZE_UNMATCHED", -2902);
  public static final QB_EM_ADD_CLUSTER_MEMBER_ERR ERR_ACM_INVITE_CODE_INVALID = new QB_EM_ADD_CLUSTER_MEMBER_ERR("ERR_ACM_INVITE_CODE_INVALID", -2903);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With only negative codes, the index shortcut is blocked by its non-negative check and the scan
   * decides; -2902 matches at index 1. A small positive code such as 1 passes the range test but
   * fails the equality test, so it too scans and then throws.
   */
  public static QB_EM_ADD_CLUSTER_MEMBER_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_ADD_CLUSTER_MEMBER_ERR.class + " with value " + swigValue);
  }

  private QB_EM_ADD_CLUSTER_MEMBER_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_ADD_CLUSTER_MEMBER_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_ADD_CLUSTER_MEMBER_ERR(String swigName, QB_EM_ADD_CLUSTER_MEMBER_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Holds the constants in declared order for the scan, and relies on them being initialized
   * before it.
   */
  private static QB_EM_ADD_CLUSTER_MEMBER_ERR[] swigValues = { ERR_ACM_AUTH_ERR, ERR_ACM_VECTOR_SIZE_UNMATCHED, ERR_ACM_INVITE_CODE_INVALID };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
