package com.tencent.album.component.model.netmodel;

/**
 * Response that carries only what BaseRsp defines.
 */
public class ReportRsp extends BaseRsp {
}
