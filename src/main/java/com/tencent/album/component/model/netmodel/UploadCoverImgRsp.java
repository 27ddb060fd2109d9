package com.tencent.album.component.model.netmodel;

/**
 *上传封面图回包，只有 iRet
 */
public class UploadCoverImgRsp extends BaseRsp {
}
