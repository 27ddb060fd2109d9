/*
 * Names the codes -2 and -3 as ERR_SID_INVALID and ERR_VERIFY_CODE_ERR; the verify-code error type
 * uses the same numbers, but the instances belong to distinct types, and swigToEnum turns an int
 * into one of these two.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_LOGIN_ERR {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_LOGIN_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // For instance swigToEnum(-4) scans both entries, finds no match, and throws
    // IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + QB_EM_LOGIN_ERR.class + " with value " + swigValue);
  }

  private QB_EM_LOGIN_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_LOGIN_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_LOGIN_ERR(String swigName, QB_EM_LOGIN_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_LOGIN_ERR ERR_SID_INVALID = new QB_EM_LOGIN_ERR("ERR_SID_INVALID", -2);
  public static final QB_EM_LOGIN_ERR ERR_VERIFY_CODE_ERR = new QB_EM_LOGIN_ERR("ERR_VERIFY_CODE_ERR", -3);
  private static QB_EM_LOGIN_ERR[] swigValues = { ERR_SID_INVALID, ERR_VERIFY_CODE_ERR };
  /**
   * Only the single-argument constructor reads this counter; both constants here pass explicit
   * codes.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
