/*
 * Enumerates avatar kinds as singleton constants bounded by AVATAR_TYPE_MIN and AVATAR_TYPE_MAX,
 * which convert to and from int through swigToEnum and swigValue.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_AVATAR_TYPE {
  public static final QB_EM_AVATAR_TYPE AVATAR_TYPE_MIN = new QB_EM_AVATAR_TYPE("AVATAR_TYPE_MIN", 0);
  public static final QB_EM_AVATAR_TYPE USER_AVATAR = new QB_EM_AVATAR_TYPE("USER_AVATAR", 1);
  public static final QB_EM_AVATAR_TYPE CLUSTER_AVATAR = new QB_EM_AVATAR_TYPE("CLUSTER_AVATAR", 2);
  /**
   * Gets no explicit code: the CLUSTER_AVATAR constructor left swigNext at 3, so this constant
   * takes 3 and advances swigNext to 4.
   */
  public static final QB_EM_AVATAR_TYPE AVATAR_TYPE_MAX = new QB_EM_AVATAR_TYPE("AVATAR_TYPE_MAX");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Codes 0 to 3 match their indices, so every listed code, for example 3 for AVATAR_TYPE_MAX,
   * returns through the index check; any other code throws.
   */
  public static QB_EM_AVATAR_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_AVATAR_TYPE.class + " with value " + swigValue);
  }

  private QB_EM_AVATAR_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_AVATAR_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_AVATAR_TYPE(String swigName, QB_EM_AVATAR_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static QB_EM_AVATAR_TYPE[] swigValues = { AVATAR_TYPE_MIN, USER_AVATAR, CLUSTER_AVATAR, AVATAR_TYPE_MAX };
  /**
   * This initializer resets the field to 0 only after all four constants are built, so it does not
   * undo the code 3 already given to AVATAR_TYPE_MAX.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
