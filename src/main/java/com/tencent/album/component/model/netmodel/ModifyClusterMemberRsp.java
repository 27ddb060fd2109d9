package com.tencent.album.component.model.netmodel;

/**
 * Response that declares nothing beyond what BaseRsp provides.
 */
public class ModifyClusterMemberRsp extends BaseRsp {
}
