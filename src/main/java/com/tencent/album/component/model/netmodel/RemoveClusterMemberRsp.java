/*
 * Response wrapping one ClusterMemberData, which stays null until setMemberData is called or the
 * field is otherwise filled.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.ClusterMemberData;

public class RemoveClusterMemberRsp extends BaseRsp {
    private ClusterMemberData memberData;

    public ClusterMemberData getMemberData() {
        return memberData;
    }

    public void setMemberData(ClusterMemberData memberData) {
        this.memberData = memberData;
    }
}
