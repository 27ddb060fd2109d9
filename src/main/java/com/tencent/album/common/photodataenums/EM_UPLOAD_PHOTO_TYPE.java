/*
 * Represents how a photo entered an upload as singleton constants with codes 0 to 2, which convert
 * between constant and int through swigToEnum and swigValue.
 */
package com.tencent.album.common.photodataenums;

public final class EM_UPLOAD_PHOTO_TYPE {
  public static final EM_UPLOAD_PHOTO_TYPE UPT_UNKNOWN = new EM_UPLOAD_PHOTO_TYPE("UPT_UNKNOWN", 0);
  public static final EM_UPLOAD_PHOTO_TYPE UPT_TAKE_PHOTO = new EM_UPLOAD_PHOTO_TYPE("UPT_TAKE_PHOTO", 1);
  public static final EM_UPLOAD_PHOTO_TYPE UPT_PICK_FROM_SYSTEM = new EM_UPLOAD_PHOTO_TYPE("UPT_PICK_FROM_SYSTEM", 2);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Codes 0, 1 and 2 sit at the same array indices, so each valid code returns through the direct
   * index check without scanning. A code of 5 fails the range test, finds nothing in the scan, and
   * throws.
   */
  public static EM_UPLOAD_PHOTO_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EM_UPLOAD_PHOTO_TYPE.class + " with value " + swigValue);
  }

  private EM_UPLOAD_PHOTO_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private EM_UPLOAD_PHOTO_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private EM_UPLOAD_PHOTO_TYPE(String swigName, EM_UPLOAD_PHOTO_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static EM_UPLOAD_PHOTO_TYPE[] swigValues = { UPT_UNKNOWN, UPT_TAKE_PHOTO, UPT_PICK_FROM_SYSTEM };
  /**
   * Its initializer runs after the constants are built, so it reads 0 once class setup ends, even
   * though the constructors had moved it up to 3.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
