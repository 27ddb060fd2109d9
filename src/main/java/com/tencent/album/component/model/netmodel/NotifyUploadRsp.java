package com.tencent.album.component.model.netmodel;

/**
 * Response type with no fields beyond those inherited from BaseRsp.
 */
public class NotifyUploadRsp extends BaseRsp {
}
