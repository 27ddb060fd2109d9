/*
 * Models a closed set of local-photo upload error codes as singleton constants, each pairing a
 * constant name with a negative integer code. Callers turn a raw code into its constant with
 * swigToEnum and get it back with swigValue, and toString yields the constant name.
 */
package com.tencent.album.common.photodataenums;

public final class EM_UPLOAD_LOCAL_PHOTOS_ERR {
  public static final EM_UPLOAD_LOCAL_PHOTOS_ERR ERR_ULP_PHOTOS_UPLOADED = new EM_UPLOAD_LOCAL_PHOTOS_ERR("ERR_ULP_PHOTOS_UPLOADED", -3401);
  public static final EM_UPLOAD_LOCAL_PHOTOS_ERR ERR_ULP_PACKINDEX_UNMATCHED = new EM_UPLOAD_LOCAL_PHOTOS_ERR("ERR_ULP_PACKINDEX_UNMATCHED", -3402);
  public static final EM_UPLOAD_LOCAL_PHOTOS_ERR ERR_ULP_DEVICE_NOT_EXISTS = new EM_UPLOAD_LOCAL_PHOTOS_ERR("ERR_ULP_DEVICE_NOT_EXISTS", -3403);
  public static final EM_UPLOAD_LOCAL_PHOTOS_ERR ERR_ULP_DATA_ERROR = new EM_UPLOAD_LOCAL_PHOTOS_ERR("ERR_ULP_DATA_ERROR", -3404);
  public static final EM_UPLOAD_LOCAL_PHOTOS_ERR ERR_ULP_UPLOAD_TOO_FAST = new EM_UPLOAD_LOCAL_PHOTOS_ERR("ERR_ULP_UPLOAD_TOO_FAST", -3405);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Every code here is negative, so the indexed shortcut never applies and lookup always falls to
   * the linear scan. For example, -3403 fails the non-negative test, then matches at index 2,
   * ERR_ULP_DEVICE_NOT_EXISTS. An unlisted code such as 0 throws IllegalArgumentException.
   */
  public static EM_UPLOAD_LOCAL_PHOTOS_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EM_UPLOAD_LOCAL_PHOTOS_ERR.class + " with value " + swigValue);
  }

  private EM_UPLOAD_LOCAL_PHOTOS_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private EM_UPLOAD_LOCAL_PHOTOS_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private EM_UPLOAD_LOCAL_PHOTOS_ERR(String swigName, EM_UPLOAD_LOCAL_PHOTOS_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Must stay below the constants: static initializers run in text order, so if it were declared
   * earlier it would capture nulls.
   */
  private static EM_UPLOAD_LOCAL_PHOTOS_ERR[] swigValues = { ERR_ULP_PHOTOS_UPLOADED, ERR_ULP_PACKINDEX_UNMATCHED, ERR_ULP_DEVICE_NOT_EXISTS, ERR_ULP_DATA_ERROR, ERR_ULP_UPLOAD_TOO_FAST };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
