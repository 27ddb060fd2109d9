/*
 * Defines four fixed constants, each pairing a name with an integer code from 1 to 4, and maps a
 * code back to its constant through swigToEnum. The constructors are private, so the constants are
 * the only instances, and swigToEnum returns those same objects, so callers can compare them with
 * ==.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_PHOTO_DYNAMIC_TYPE {
  public final static QB_EM_PHOTO_DYNAMIC_TYPE PDT_BROWSE = new QB_EM_PHOTO_DYNAMIC_TYPE("PDT_BROWSE", 1);
  public final static QB_EM_PHOTO_DYNAMIC_TYPE PDT_FAVOR = new QB_EM_PHOTO_DYNAMIC_TYPE("PDT_FAVOR", 2);
  public final static QB_EM_PHOTO_DYNAMIC_TYPE PDT_COMMENT = new QB_EM_PHOTO_DYNAMIC_TYPE("PDT_COMMENT", 3);
  public final static QB_EM_PHOTO_DYNAMIC_TYPE PDT_UPLOADPHOTO = new QB_EM_PHOTO_DYNAMIC_TYPE("PDT_UPLOADPHOTO", 4);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_PHOTO_DYNAMIC_TYPE swigToEnum(int swigValue) {
    // Code 1 passes the range test, but slot 1 holds PDT_FAVOR with code 2, so the lookup falls to
    // the scan and returns PDT_BROWSE from slot 0. Code 4 fails the range test and is found at
    // slot 3. Code 0 or 5 ends in the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_PHOTO_DYNAMIC_TYPE.class + " with value " + swigValue);
  }

  private QB_EM_PHOTO_DYNAMIC_TYPE(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private QB_EM_PHOTO_DYNAMIC_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_PHOTO_DYNAMIC_TYPE(String swigName, QB_EM_PHOTO_DYNAMIC_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static int swigNext = 0;
  /**
   * Static fields initialise in textual order, so this table must stay below the constants;
   * declared above them, it would fill with nulls.
   */
  private static QB_EM_PHOTO_DYNAMIC_TYPE[] swigValues = { PDT_BROWSE, PDT_FAVOR, PDT_COMMENT, PDT_UPLOADPHOTO };
}
