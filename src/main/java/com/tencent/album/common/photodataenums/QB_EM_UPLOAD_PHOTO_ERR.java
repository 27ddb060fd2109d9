/*
 * Defines two upload error constants, coded -1301 and -1302, each with a name, and maps a code
 * back to its constant through swigToEnum. The constructors are private, so these two objects are
 * the only instances and can be compared with ==.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_UPLOAD_PHOTO_ERR {
  public final static QB_EM_UPLOAD_PHOTO_ERR ERR_UP_AUTH_ERR = new QB_EM_UPLOAD_PHOTO_ERR("ERR_UP_AUTH_ERR", (int)-1301);
  public final static QB_EM_UPLOAD_PHOTO_ERR ERR_UP_PHOTO_UPLOADED = new QB_EM_UPLOAD_PHOTO_ERR("ERR_UP_PHOTO_UPLOADED", (int)-1302);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_UPLOAD_PHOTO_ERR swigToEnum(int swigValue) {
    // The >= 0 test rejects both negative codes, so each is found by the scan; any other code
    // throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_UPLOAD_PHOTO_ERR.class + " with value " + swigValue);
  }

  private QB_EM_UPLOAD_PHOTO_ERR(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * Moves swigNext to -1300 and then -1301, which the field's initialiser later resets to 0.
   */
  private QB_EM_UPLOAD_PHOTO_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_UPLOAD_PHOTO_ERR(String swigName, QB_EM_UPLOAD_PHOTO_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static int swigNext = 0;
  /**
   * Must stay after the constants to hold them rather than nulls.
   */
  private static QB_EM_UPLOAD_PHOTO_ERR[] swigValues = { ERR_UP_AUTH_ERR, ERR_UP_PHOTO_UPLOADED };
}
