/*
 * Wraps the single code -201 as ERR_GPL_CLUSTER_NOT_EXISTS; swigValue() yields -201, toString()
 * yields the constant's name, and swigToEnum maps -201 back to the same instance.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_PHOTO_LIST_ERR {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_GET_PHOTO_LIST_ERR swigToEnum(int swigValue) {
    // Shortcut applies only when the code is itself a valid array index whose entry carries that
    // code; here the only index is 0 and the only code -201, so it never matches.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Reached for every code other than -201; the message includes the class and the rejected
    // value.
    throw new IllegalArgumentException("No enum " + QB_EM_GET_PHOTO_LIST_ERR.class + " with value " + swigValue);
  }

  private QB_EM_GET_PHOTO_LIST_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_GET_PHOTO_LIST_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_GET_PHOTO_LIST_ERR(String swigName, QB_EM_GET_PHOTO_LIST_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_GET_PHOTO_LIST_ERR ERR_GPL_CLUSTER_NOT_EXISTS = new QB_EM_GET_PHOTO_LIST_ERR("ERR_GPL_CLUSTER_NOT_EXISTS", -201);
  private static QB_EM_GET_PHOTO_LIST_ERR[] swigValues = { ERR_GPL_CLUSTER_NOT_EXISTS };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
