/*
 * Holds one constant, ERR_NU_AUTH_ERR = -3201, pairing that code with its name; swigToEnum
 * converts an int code to it and throws for every other value.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_NOTIFY_UPLOAD_ERR {
  public final int swigValue() {
    return swigValue;
  }

  /**
   * Returns the constant's identifier, not its numeric code, so string concatenation shows
   * ERR_NU_AUTH_ERR rather than -3201.
   */
  public String toString() {
    return swigName;
  }

  /**
   * Passing -3201 returns ERR_NU_AUTH_ERR after a one-step scan; passing 0 fails both the shortcut
   * and the scan.
   */
  public static QB_EM_NOTIFY_UPLOAD_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_NOTIFY_UPLOAD_ERR.class + " with value " + swigValue);
  }

  private QB_EM_NOTIFY_UPLOAD_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_NOTIFY_UPLOAD_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_NOTIFY_UPLOAD_ERR(String swigName, QB_EM_NOTIFY_UPLOAD_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_NOTIFY_UPLOAD_ERR ERR_NU_AUTH_ERR = new QB_EM_NOTIFY_UPLOAD_ERR("ERR_NU_AUTH_ERR", -3201);
  private static QB_EM_NOTIFY_UPLOAD_ERR[] swigValues = { ERR_NU_AUTH_ERR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
