/*
 * Lists roles of a cluster member as singleton constants that convert between constant and int via
 * swigToEnum and swigValue; codes run from 0 to 4 and then jump to 11.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_CLUSTER_MEMBER_ATTR {
  public static final QB_EM_CLUSTER_MEMBER_ATTR CMA_UNKNOWN = new QB_EM_CLUSTER_MEMBER_ATTR("CMA_UNKNOWN", 0);
  public static final QB_EM_CLUSTER_MEMBER_ATTR CMA_FATHER = new QB_EM_CLUSTER_MEMBER_ATTR("CMA_FATHER", 1);
  public static final QB_EM_CLUSTER_MEMBER_ATTR CMA_MOTHER = new QB_EM_CLUSTER_MEMBER_ATTR("CMA_MOTHER", 2);
  public static final QB_EM_CLUSTER_MEMBER_ATTR CMA_GRANDPA = new QB_EM_CLUSTER_MEMBER_ATTR("CMA_GRANDPA", 3);
  public static final QB_EM_CLUSTER_MEMBER_ATTR CMA_GRANDMA = new QB_EM_CLUSTER_MEMBER_ATTR("CMA_GRANDMA", 4);
  /**
   * Its code 11 sits at index 5, so it breaks the match between code and array position that the
   * other constants keep.
   */
  public static final QB_EM_CLUSTER_MEMBER_ATTR CMA_CHILD = new QB_EM_CLUSTER_MEMBER_ATTR("CMA_CHILD", 11);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Codes 0 to 4 hit the index check directly; for example, 3 reads index 3, CMA_GRANDPA. Code 11
   * fails the range test against length 6 and is found by the scan at index 5. Codes 5 to 10 throw
   * IllegalArgumentException.
   */
  public static QB_EM_CLUSTER_MEMBER_ATTR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_CLUSTER_MEMBER_ATTR.class + " with value " + swigValue);
  }

  private QB_EM_CLUSTER_MEMBER_ATTR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_CLUSTER_MEMBER_ATTR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_CLUSTER_MEMBER_ATTR(String swigName, QB_EM_CLUSTER_MEMBER_ATTR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static QB_EM_CLUSTER_MEMBER_ATTR[] swigValues = { CMA_UNKNOWN, CMA_FATHER, CMA_MOTHER, CMA_GRANDPA, CMA_GRANDMA, CMA_CHILD };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
