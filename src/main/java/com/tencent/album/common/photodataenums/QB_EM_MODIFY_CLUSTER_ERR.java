/*
 * Defines three codes, -2501, -2502 and -2503, for ERR_MC_VECTOR_SIZE_UNMATCHED,
 * ERR_MC_FIELD_INVALID and ERR_MC_AUTH_ERR; swigToEnum maps a code from the swigValues table to
 * its constant and throws for any code not listed.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_MODIFY_CLUSTER_ERR {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_MODIFY_CLUSTER_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // swigToEnum(-2503) skips the shortcut because the code is negative, then checks -2501 and
    // -2502 before matching at i = 2.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_MODIFY_CLUSTER_ERR.class + " with value " + swigValue);
  }

  private QB_EM_MODIFY_CLUSTER_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant here is built through this constructor; the swigNext it writes is replaced by 0
   * when the swigNext initialiser runs after the constants.
   */
  private QB_EM_MODIFY_CLUSTER_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_MODIFY_CLUSTER_ERR(String swigName, QB_EM_MODIFY_CLUSTER_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_MODIFY_CLUSTER_ERR ERR_MC_VECTOR_SIZE_UNMATCHED = new QB_EM_MODIFY_CLUSTER_ERR("ERR_MC_VECTOR_SIZE_UNMATCHED", -2501);
  public static final QB_EM_MODIFY_CLUSTER_ERR ERR_MC_FIELD_INVALID = new QB_EM_MODIFY_CLUSTER_ERR("ERR_MC_FIELD_INVALID", -2502);
  public static final QB_EM_MODIFY_CLUSTER_ERR ERR_MC_AUTH_ERR = new QB_EM_MODIFY_CLUSTER_ERR("ERR_MC_AUTH_ERR", -2503);
  private static QB_EM_MODIFY_CLUSTER_ERR[] swigValues = { ERR_MC_VECTOR_SIZE_UNMATCHED, ERR_MC_FIELD_INVALID, ERR_MC_AUTH_ERR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
