/*
 * Request listing the cuids to remove. Unlike several other requests here, the list starts as null
 * rather than empty.
 */
package com.tencent.album.component.model.netmodel;

import java.util.ArrayList;

public class RemoveClusterMemberReq extends BaseReq {
    private ArrayList<String> cuids;

    public ArrayList<String> getCuids() {
        return cuids;
    }

    public void setCuids(ArrayList<String> cuids) {
        this.cuids = cuids;
    }
}
