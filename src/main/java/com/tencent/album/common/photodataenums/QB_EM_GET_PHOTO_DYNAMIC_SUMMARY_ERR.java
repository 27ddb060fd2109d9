/*
 * Holds one constant, ERR_GPDS_AUTH_ERR with code -2201, whose swigValue() and toString() return
 * the code and the name; swigToEnum maps an int back to that instance and rejects every other
 * code.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR.class + " with value " + swigValue);
  }

  private QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR(String swigName, int swigValue) {
    // Gives a constant an explicit code and sets swigNext to that code plus one, e.g. -2201 makes
    // it -2200.
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR(String swigName, QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR ERR_GPDS_AUTH_ERR = new QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR("ERR_GPDS_AUTH_ERR", -2201);
  /**
   * Declared after the constant because static fields initialise in source order; placed above it,
   * the array would hold null and a lookup would throw NullPointerException.
   */
  private static QB_EM_GET_PHOTO_DYNAMIC_SUMMARY_ERR[] swigValues = { ERR_GPDS_AUTH_ERR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
