/*
 * Response to adding cluster members, carrying the updated member list and the inherited result
 * code; memberData is null until it is set.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.ClusterMemberData;

/**
 *添加群成员返回信息
 */
public class AddClusterMemberRsp extends BaseRsp {

    private ClusterMemberData memberData;

    public AddClusterMemberRsp() {
        super();

    }

    public ClusterMemberData getMemberData() {

        return memberData;
    }

    public void setMemberData(ClusterMemberData memberData) {

        this.memberData = memberData;
    }

}
