/*
 * Response carrying a boxed packIndex, which is null when it was never set.
 */
package com.tencent.album.component.model.netmodel;

public class UploadLocalPhotosRsp extends BaseRsp {
    private Integer packIndex;

    public Integer getPackIndex() {
        return packIndex;
    }

    public void setPackIndex(Integer packIndex) {
        this.packIndex = packIndex;
    }
}
