/*
 * Constant class with two fixed instances created through a private constructor. Each pairs its
 * name, returned by toString, with the integer code from swigValue. With no equals override,
 * instances compare by identity.
 */
package com.tencent.album.common.photodataenums;

/**
 * 发布渠道；toString() 与 manifest 的 CHANNEL_TYPE 比较
 */
public final class EM_APP_CHANNEL_TYPE {
  public static final EM_APP_CHANNEL_TYPE E_APP_CHANNEL_APPSTORE = new EM_APP_CHANNEL_TYPE("E_APP_CHANNEL_APPSTORE", 1);
  public static final EM_APP_CHANNEL_TYPE E_APP_CHANNEL_RDM = new EM_APP_CHANNEL_TYPE("E_APP_CHANNEL_RDM", 2);

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  private EM_APP_CHANNEL_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  private final int swigValue;
  private final String swigName;
}
