/*
 * Response to photo deletion that carries only the inherited result code.
 */
package com.tencent.album.component.model.netmodel;

public class DeletePhotoRsp extends BaseRsp {

    public DeletePhotoRsp() {
        super();

    }
}
