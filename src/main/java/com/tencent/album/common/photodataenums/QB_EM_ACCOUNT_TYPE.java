/*
 * Maps account kinds to singleton constants with codes 1 to 3, converting between constant and int
 * through swigToEnum and swigValue.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_ACCOUNT_TYPE {
  public static final QB_EM_ACCOUNT_TYPE AT_QQ = new QB_EM_ACCOUNT_TYPE("AT_QQ", 1);
  public static final QB_EM_ACCOUNT_TYPE AT_PHONENO = new QB_EM_ACCOUNT_TYPE("AT_PHONENO", 2);
  public static final QB_EM_ACCOUNT_TYPE AT_WEIXIN = new QB_EM_ACCOUNT_TYPE("AT_WEIXIN", 3);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Codes start at 1 while indices start at 0, so the shortcut never matches. Code 1 reads index
   * 1, whose code is 2, and code 3 fails the range test, so both fall to the scan. Code 0 matches
   * nothing and throws IllegalArgumentException.
   */
  public static QB_EM_ACCOUNT_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_ACCOUNT_TYPE.class + " with value " + swigValue);
  }

  private QB_EM_ACCOUNT_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Records the next free code in swigNext, so that a following one-argument constructor would
   * continue from here.
   */
  private QB_EM_ACCOUNT_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_ACCOUNT_TYPE(String swigName, QB_EM_ACCOUNT_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static QB_EM_ACCOUNT_TYPE[] swigValues = { AT_QQ, AT_PHONENO, AT_WEIXIN };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
