package com.tencent.album.business.homeshare.a;

/** 摇一摇结果回调接口 **/
public interface ShakeCallback extends ShakeListener {
}
