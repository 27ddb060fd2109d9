/*
 * Defines twelve picture-quality constants, each holding a name and an integer code, and turns a
 * code back into its constant with swigToEnum. The first six take explicit codes 1 to 6. The other
 * six take the next number from the shared counter swigNext, so their codes follow on from 6, and
 * their order in the source fixes their values.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_PIC_QUALITY {
  public final static QB_EM_PIC_QUALITY PQ_ORIGIN = new QB_EM_PIC_QUALITY("PQ_ORIGIN", 1);
  public final static QB_EM_PIC_QUALITY PQ_320 = new QB_EM_PIC_QUALITY("PQ_320", 2);
  public final static QB_EM_PIC_QUALITY PQ_FULLSCREEN = new QB_EM_PIC_QUALITY("PQ_FULLSCREEN", 3);
  public final static QB_EM_PIC_QUALITY PQ_160 = new QB_EM_PIC_QUALITY("PQ_160", 4);
  public final static QB_EM_PIC_QUALITY PQ_80 = new QB_EM_PIC_QUALITY("PQ_80", 5);
  public final static QB_EM_PIC_QUALITY PQ_40 = new QB_EM_PIC_QUALITY("PQ_40", 6);
  /**
   * PQ_40 left swigNext at 7, so PQ_480 gets 7 and the five after it get 8 through 12; inserting
   * or moving a line here shifts those codes.
   */
  public final static QB_EM_PIC_QUALITY PQ_480 = new QB_EM_PIC_QUALITY("PQ_480");
  public final static QB_EM_PIC_QUALITY PQ_640 = new QB_EM_PIC_QUALITY("PQ_640");
  public final static QB_EM_PIC_QUALITY PQ_720 = new QB_EM_PIC_QUALITY("PQ_720");
  public final static QB_EM_PIC_QUALITY PQ_960 = new QB_EM_PIC_QUALITY("PQ_960");
  public final static QB_EM_PIC_QUALITY PQ_1080 = new QB_EM_PIC_QUALITY("PQ_1080");
  public final static QB_EM_PIC_QUALITY PQ_2048 = new QB_EM_PIC_QUALITY("PQ_2048");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_PIC_QUALITY swigToEnum(int swigValue) {
    // Slot i holds code i+1, so no code hits this fast path: code 3 finds 4 in slot 3, scans, and
    // returns PQ_FULLSCREEN from slot 2, while code 12 fails the range test and is found at slot
    // 11.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_PIC_QUALITY.class + " with value " + swigValue);
  }

  private QB_EM_PIC_QUALITY(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }

  private QB_EM_PIC_QUALITY(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_PIC_QUALITY(String swigName, QB_EM_PIC_QUALITY swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private final String swigName;
  /**
   * The constants run their constructors first, raising this counter to 13; this reset to 0 runs
   * afterwards and leaves every assigned code unchanged.
   */
  private static int swigNext = 0;
  /**
   * This table must stay below the constants, or it would hold nulls.
   */
  private static QB_EM_PIC_QUALITY[] swigValues = { PQ_ORIGIN, PQ_320, PQ_FULLSCREEN, PQ_160, PQ_80, PQ_40, PQ_480, PQ_640, PQ_720, PQ_960, PQ_1080, PQ_2048 };
}
