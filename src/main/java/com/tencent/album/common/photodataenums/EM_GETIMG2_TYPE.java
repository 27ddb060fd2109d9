/*
 * Constant class with exactly two instances, each holding a name for toString and an integer code
 * for swigValue. The private constructor keeps other values from being created elsewhere.
 */
package com.tencent.album.common.photodataenums;

/**
 * getImg2 请求的图片类型：照片或头像
 */
public final class EM_GETIMG2_TYPE {
  public static final EM_GETIMG2_TYPE GET_IMG = new EM_GETIMG2_TYPE("GET_IMG", 1);
  public static final EM_GETIMG2_TYPE GET_AVATAR = new EM_GETIMG2_TYPE("GET_AVATAR", 2);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  private EM_GETIMG2_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  private final int swigValue;
  private final String swigName;
}
