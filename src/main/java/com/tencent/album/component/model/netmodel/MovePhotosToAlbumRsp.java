package com.tencent.album.component.model.netmodel;

/**
 * Response that adds no fields; BaseRsp supplies everything it carries.
 */
public class MovePhotosToAlbumRsp extends BaseRsp {
}
