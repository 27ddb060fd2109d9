/*
 * Defines two codes, ERR_GPI_VECTOR_SIZE_UNMATCHED = -1201 and ERR_GPI_AUTH_ERR = -1202, each
 * carrying its name for toString(); swigToEnum looks a code up in the swigValues table and returns
 * the matching shared instance.
 */
package com.tencent.album.common.photodataenums;

public final class QB_EM_GET_PHOTO_ID_ERR {
  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static QB_EM_GET_PHOTO_ID_ERR swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan in declaration order, so with duplicate codes the first listed constant wins;
    // swigToEnum(-1202) fails the index test, then matches at i = 1.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + QB_EM_GET_PHOTO_ID_ERR.class + " with value " + swigValue);
  }

  /**
   * Takes the code from swigNext and increments it, so a constant declared without a code gets the
   * previous explicit code plus one.
   */
  private QB_EM_GET_PHOTO_ID_ERR(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private QB_EM_GET_PHOTO_ID_ERR(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private QB_EM_GET_PHOTO_ID_ERR(String swigName, QB_EM_GET_PHOTO_ID_ERR swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  public static final QB_EM_GET_PHOTO_ID_ERR ERR_GPI_VECTOR_SIZE_UNMATCHED = new QB_EM_GET_PHOTO_ID_ERR("ERR_GPI_VECTOR_SIZE_UNMATCHED", -1201);
  public static final QB_EM_GET_PHOTO_ID_ERR ERR_GPI_AUTH_ERR = new QB_EM_GET_PHOTO_ID_ERR("ERR_GPI_AUTH_ERR", -1202);
  private static QB_EM_GET_PHOTO_ID_ERR[] swigValues = { ERR_GPI_VECTOR_SIZE_UNMATCHED, ERR_GPI_AUTH_ERR };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
