/*
 * Defines three user-state constants with codes 0, 1 and 2, each carrying a name, and maps a code
 * back to its constant through swigToEnum. The constructors are private, so the constants are the
 * only instances and can be compared with ==.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_USER_STATE {
  public final static QB_EM_USER_STATE US_UN_CREATED = new QB_EM_USER_STATE("US_UN_CREATED", 0);
  public final static QB_EM_USER_STATE US_NORMAL = new QB_EM_USER_STATE("US_NORMAL", 1);
  public final static QB_EM_USER_STATE US_UN_BINDED = new QB_EM_USER_STATE("US_UN_BINDED", 2);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_USER_STATE swigToEnum(int swigValue) {
    // Each code equals its slot index here, so 0, 1 and 2 return directly; 3 fails the range test
    // and -1 fails the >= 0 test, and both throw after an empty scan.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_USER_STATE.class + " with value " + swigValue);
  }

  private QB_EM_USER_STATE(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private QB_EM_USER_STATE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_USER_STATE(String swigName, QB_EM_USER_STATE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static int swigNext = 0;
  /**
   * Slot order must match the codes 0 to 2 for the direct index to work.
   */
  private static QB_EM_USER_STATE[] swigValues = { US_UN_CREATED, US_NORMAL, US_UN_BINDED };
}
