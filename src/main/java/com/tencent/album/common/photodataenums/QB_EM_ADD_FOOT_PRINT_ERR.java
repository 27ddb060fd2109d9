/*
 * Wraps the one known error code for adding a footprint, -1501, in a singleton constant that
 * converts to and from int and prints as its name.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_ADD_FOOT_PRINT_ERR {
  public static final QB_EM_ADD_FOOT_PRINT_ERR ERR_AFP_AUTH_ERR = new QB_EM_ADD_FOOT_PRINT_ERR("ERR_AFP_AUTH_ERR", -1501);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * With one entry, only 0 reaches the index check, and it fails because the stored code is -1501.
   * Every lookup therefore ends in a one-element scan that returns ERR_AFP_AUTH_ERR for -1501 and
   * throws for anything else.
   */
  public static QB_EM_ADD_FOOT_PRINT_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_ADD_FOOT_PRINT_ERR.class + " with value " + swigValue);
  }

  private QB_EM_ADD_FOOT_PRINT_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_ADD_FOOT_PRINT_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_ADD_FOOT_PRINT_ERR(String swigName, QB_EM_ADD_FOOT_PRINT_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static QB_EM_ADD_FOOT_PRINT_ERR[] swigValues = { ERR_AFP_AUTH_ERR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
