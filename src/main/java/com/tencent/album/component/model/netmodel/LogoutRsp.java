package com.tencent.album.component.model.netmodel;

/**
 * Response that adds no fields and differs from BaseRsp only by its type.
 */
public class LogoutRsp extends BaseRsp {
}
