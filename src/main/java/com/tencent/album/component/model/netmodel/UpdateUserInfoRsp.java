package com.tencent.album.component.model.netmodel;

/**
 * Response with no fields of its own; it only specializes BaseRsp by type.
 */
public class UpdateUserInfoRsp extends BaseRsp {
}
