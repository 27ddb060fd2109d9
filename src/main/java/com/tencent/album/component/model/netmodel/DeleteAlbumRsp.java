/*
 * Response to album deletion that carries only the inherited result code.
 */
package com.tencent.album.component.model.netmodel;

public class DeleteAlbumRsp extends BaseRsp {

    public DeleteAlbumRsp() {
        super();
    }
}
