/*
 * Defines six push-type constants with codes 1 to 6, each holding a name, and maps a received code
 * back to its constant through swigToEnum. The constructors are private, so the constants are the
 * only instances, and callers can compare results with ==.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_PUSH_TYPE {
  public final static QB_EM_PUSH_TYPE PT_UPLOAD_PHOTO = new QB_EM_PUSH_TYPE("PT_UPLOAD_PHOTO", 1);
  public final static QB_EM_PUSH_TYPE PT_WHO_JOIN_FAMILY = new QB_EM_PUSH_TYPE("PT_WHO_JOIN_FAMILY", 2);
  public final static QB_EM_PUSH_TYPE PT_BROWSE_PHOTO = new QB_EM_PUSH_TYPE("PT_BROWSE_PHOTO", 3);
  public final static QB_EM_PUSH_TYPE PT_NOTIFY_UPLOAD = new QB_EM_PUSH_TYPE("PT_NOTIFY_UPLOAD", 4);
  public final static QB_EM_PUSH_TYPE PT_JOIN_WHICH_FAMILY = new QB_EM_PUSH_TYPE("PT_JOIN_WHICH_FAMILY", 5);
  public final static QB_EM_PUSH_TYPE PT_COMMENT_PHOTO = new QB_EM_PUSH_TYPE("PT_COMMENT_PHOTO", 6);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_PUSH_TYPE swigToEnum(int swigValue) {
    // Every code here sits one slot past its index, so code 2 sees PT_BROWSE_PHOTO in slot 2,
    // scans, and returns PT_WHO_JOIN_FAMILY from slot 1. Code 6 fails the range test and is found
    // at slot 5, and 0 or 7 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_PUSH_TYPE.class + " with value " + swigValue);
  }

  private QB_EM_PUSH_TYPE(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  /**
   * Sets swigNext one past the given code, so a name-only constant added after PT_COMMENT_PHOTO
   * would get 7.
   */
  private QB_EM_PUSH_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_PUSH_TYPE(String swigName, QB_EM_PUSH_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  private static int swigNext = 0;
  /**
   * Must follow the constants, since static fields initialise in textual order.
   */
  private static QB_EM_PUSH_TYPE[] swigValues = { PT_UPLOAD_PHOTO, PT_WHO_JOIN_FAMILY, PT_BROWSE_PHOTO, PT_NOTIFY_UPLOAD, PT_JOIN_WHICH_FAMILY, PT_COMMENT_PHOTO };
}
