/*
 * Pairs the single code -2301 with the name ERR_GPDD_AUTH_ERR as one shared constant: swigValue()
 * gives the code, toString() gives the name, and swigToEnum turns an int back into that instance,
 * so callers can compare results with ==.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR swigToEnum(int swigValue) {
    // Negative codes skip this index shortcut because of the >= 0 test, so -2301 is found by the
    // scan below.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Any other code, for example 0 or -2300, ends here with IllegalArgumentException.
    throw new IllegalArgumentException("No enum " + QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR.class + " with value " + swigValue);
  }

  private QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR(String swigName, QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR ERR_GPDD_AUTH_ERR = new QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR("ERR_GPDD_AUTH_ERR", -2301);
  private static QB_EM_GET_PHOTO_DYNAMIC_DETAIL_ERR[] swigValues = { ERR_GPDD_AUTH_ERR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
