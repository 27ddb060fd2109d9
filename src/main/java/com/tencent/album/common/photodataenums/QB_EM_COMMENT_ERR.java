/*
 * Wraps the single comment error code, -2001, in a singleton constant that converts to and from
 * int and prints as its name.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_COMMENT_ERR {
  public static final QB_EM_COMMENT_ERR ERR_COMMENT_AUTH_ERR = new QB_EM_COMMENT_ERR("ERR_COMMENT_AUTH_ERR", -2001);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The only stored code is negative, so the index check can never succeed. Lookup scans the one
   * entry, returning ERR_COMMENT_AUTH_ERR for -2001 and throwing IllegalArgumentException for
   * anything else.
   */
  public static QB_EM_COMMENT_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_COMMENT_ERR.class + " with value " + swigValue);
  }

  private QB_EM_COMMENT_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Also sets swigNext to the code plus one, here -2000; the field's own initializer overwrites
   * that value afterwards.
   */
  private QB_EM_COMMENT_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_COMMENT_ERR(String swigName, QB_EM_COMMENT_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static QB_EM_COMMENT_ERR[] swigValues = { ERR_COMMENT_AUTH_ERR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
