/*
 * Constant class in the SWIG enum style. The private constructor makes AT_CHILD_THEME its only
 * instance. swigValue gives the integer code, and toString gives the name.
 */
package com.tencent.album.common.photodataenums;

/**
 * 相册类型：AT_CHILD_THEME 为宝宝主题相册（createAlbum 的 albumType 1），普通相册为 0
 */
public final class EM_ALBUM_TYPE {
  public static final EM_ALBUM_TYPE AT_CHILD_THEME = new EM_ALBUM_TYPE("AT_CHILD_THEME", 1);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  private EM_ALBUM_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  private final int swigValue;
  private final String swigName;
}
