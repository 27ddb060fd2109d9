/*
 * Defines two codes, ERR_GVC_REQ_TOO_FREQUENTLY = -2 and ERR_GVC_PHONE_NO_ERR = -3; callers read
 * the code with swigValue(), the name with toString(), and convert an incoming int with
 * swigToEnum.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_VERIFY_CODE_ERR {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_GET_VERIFY_CODE_ERR swigToEnum(int swigValue) {
    // Both codes are negative, so this check is skipped and the loop below finds them at i = 0 and
    // i = 1.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Codes outside {-2, -3}, such as 0 or -1, are rejected here.
    throw new IllegalArgumentException("No enum " + QB_EM_GET_VERIFY_CODE_ERR.class + " with value " + swigValue);
  }

  private QB_EM_GET_VERIFY_CODE_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_GET_VERIFY_CODE_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Builds an alias sharing another constant's code; swigToEnum would return whichever of the two
   * comes first in swigValues.
   */
  private QB_EM_GET_VERIFY_CODE_ERR(String swigName, QB_EM_GET_VERIFY_CODE_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_GET_VERIFY_CODE_ERR ERR_GVC_REQ_TOO_FREQUENTLY = new QB_EM_GET_VERIFY_CODE_ERR("ERR_GVC_REQ_TOO_FREQUENTLY", -2);
  public static final QB_EM_GET_VERIFY_CODE_ERR ERR_GVC_PHONE_NO_ERR = new QB_EM_GET_VERIFY_CODE_ERR("ERR_GVC_PHONE_NO_ERR", -3);
  private static QB_EM_GET_VERIFY_CODE_ERR[] swigValues = { ERR_GVC_REQ_TOO_FREQUENTLY, ERR_GVC_PHONE_NO_ERR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
