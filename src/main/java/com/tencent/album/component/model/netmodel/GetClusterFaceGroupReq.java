/*
 * Request that names a cluster by clsCode and derives a cache key from it through storeKey.
 */
package com.tencent.album.component.model.netmodel;

public class GetClusterFaceGroupReq extends BaseReq {
    private String clsCode;

    public String getClsCode() {
        return clsCode;
    }

    public void setClsCode(String clsCode) {
        this.clsCode = clsCode;
    }

    /**
     * Returns null when clsCode is unset, and otherwise the fixed prefix joined to clsCode, so
     * "x1" gives "ClusterFaceGroupDataManagerx1".
     */
    @Override
    public String storeKey() {
        String key = null;
        if (clsCode != null) {
            key = "ClusterFaceGroupDataManager" + clsCode;
        }
        return key;
    }
}
