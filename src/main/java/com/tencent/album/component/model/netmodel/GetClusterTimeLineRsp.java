/*
 * Reply holding the cluster's timeline entries as ClusterTimeLine objects.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.ClusterTimeLine;
import java.util.ArrayList;

/**
 *获取群动态回包
 */
public class GetClusterTimeLineRsp extends BaseRsp {

    /**
     * Null rather than empty when the decoded reply has no such key.
     */
    private ArrayList<ClusterTimeLine> timeLines;

    public ArrayList<ClusterTimeLine> getTimeLines() {
        return timeLines;
    }
}
