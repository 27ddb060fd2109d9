/*
 * Response to cluster deletion that carries only the inherited result code.
 */
package com.tencent.album.component.model.netmodel;

public class DeleteClusterRsp extends BaseRsp {

    public DeleteClusterRsp() {
        super();
    }
}
