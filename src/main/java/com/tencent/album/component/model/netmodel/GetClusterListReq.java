/*
 * Request with no fields of its own; everything it sends comes from BaseReq.
 */
package com.tencent.album.component.model.netmodel;

public class GetClusterListReq extends BaseReq {
}
