/*
 * Defines two error constants with negative codes -2401 and -2402, each carrying a name, and maps
 * a received code back to its constant through swigToEnum. The constructors are private, so these
 * two objects are the only instances and can be compared with ==.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_UPDATE_USER_INFO_ERR {
  public final static QB_EM_UPDATE_USER_INFO_ERR ERR_UUI_VECTOR_SIZE_UNMATCHED = new QB_EM_UPDATE_USER_INFO_ERR("ERR_UUI_VECTOR_SIZE_UNMATCHED", (int)-2401);
  public final static QB_EM_UPDATE_USER_INFO_ERR ERR_UUI_FIELD_INVALID = new QB_EM_UPDATE_USER_INFO_ERR("ERR_UUI_FIELD_INVALID", (int)-2402);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_UPDATE_USER_INFO_ERR swigToEnum(int swigValue) {
    // Both codes are negative and skip the direct index, so the scan finds them; any unlisted code
    // throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_UPDATE_USER_INFO_ERR.class + " with value " + swigValue);
  }

  private QB_EM_UPDATE_USER_INFO_ERR(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * Moves swigNext to -2400 and then -2401, which the field's initialiser later resets to 0.
   */
  private QB_EM_UPDATE_USER_INFO_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_UPDATE_USER_INFO_ERR(String swigName, QB_EM_UPDATE_USER_INFO_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static int swigNext = 0;
  /**
   * Must follow the constants, or it would hold nulls.
   */
  private static QB_EM_UPDATE_USER_INFO_ERR[] swigValues = { ERR_UUI_VECTOR_SIZE_UNMATCHED, ERR_UUI_FIELD_INVALID };
}
