/*
 * Request with no fields of its own; all the data it sends comes from BaseReq.
 */
package com.tencent.album.component.model.netmodel;

public class GetUserConfigReq extends BaseReq {
}
