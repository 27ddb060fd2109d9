/*
 * Classifies clusters by whether they include a child, as singleton constants with codes 0 to 2
 * that convert to and from int via swigToEnum and swigValue.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_CLUSTER_TYPE {
  public static final QB_EM_CLUSTER_TYPE CT_NONE = new QB_EM_CLUSTER_TYPE("CT_NONE", 0);
  public static final QB_EM_CLUSTER_TYPE CT_HAS_CHILD = new QB_EM_CLUSTER_TYPE("CT_HAS_CHILD", 1);
  public static final QB_EM_CLUSTER_TYPE CT_NO_CHILD = new QB_EM_CLUSTER_TYPE("CT_NO_CHILD", 2);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Each valid code equals its index, so the first check returns it. A code such as -1 or 3 fails
   * the range test, scans without a match, and throws.
   */
  public static QB_EM_CLUSTER_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_CLUSTER_TYPE.class + " with value " + swigValue);
  }

  private QB_EM_CLUSTER_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_CLUSTER_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Copies another constant's code, making an alias, and sets swigNext just past that code.
   */
  private QB_EM_CLUSTER_TYPE(String swigName, QB_EM_CLUSTER_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static QB_EM_CLUSTER_TYPE[] swigValues = { CT_NONE, CT_HAS_CHILD, CT_NO_CHILD };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
