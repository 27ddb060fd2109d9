/*
 * Names five codes, 1, 2, 98, 99 and 100, as shared constants; swigValue() and toString() expose
 * code and name, and swigToEnum converts an int back, trying an array-index shortcut before a
 * linear search.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_JOIN_CLS_METHOD {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_JOIN_CLS_METHOD swigToEnum(int swigValue) {
    // The shortcut helps only when a code equals its slot, and none do here: swigToEnum(1) reads
    // slot 1, finds code 2, and falls through to the loop, which returns JCM_CLUSTER_ID at i = 0;
    // swigToEnum(3) passes the bounds test, fails the code test, then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_JOIN_CLS_METHOD.class + " with value " + swigValue);
  }

  private QB_EM_JOIN_CLS_METHOD(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_JOIN_CLS_METHOD(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_JOIN_CLS_METHOD(String swigName, QB_EM_JOIN_CLS_METHOD swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_JOIN_CLS_METHOD JCM_CLUSTER_ID = new QB_EM_JOIN_CLS_METHOD("JCM_CLUSTER_ID", 1);
  public static final QB_EM_JOIN_CLS_METHOD JCM_CODE_INVITE = new QB_EM_JOIN_CLS_METHOD("JCM_CODE_INVITE", 2);
  public static final QB_EM_JOIN_CLS_METHOD JCM_INIT_CHILD = new QB_EM_JOIN_CLS_METHOD("JCM_INIT_CHILD", 98);
  public static final QB_EM_JOIN_CLS_METHOD JCM_SMS_INVITE = new QB_EM_JOIN_CLS_METHOD("JCM_SMS_INVITE", 99);
  public static final QB_EM_JOIN_CLS_METHOD JCM_CREATOR = new QB_EM_JOIN_CLS_METHOD("JCM_CREATOR", 100);
  /**
   * Array order fixes the slot each constant occupies for the shortcut above.
   */
  private static QB_EM_JOIN_CLS_METHOD[] swigValues = { JCM_CLUSTER_ID, JCM_CODE_INVITE, JCM_INIT_CHILD, JCM_SMS_INVITE, JCM_CREATOR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
