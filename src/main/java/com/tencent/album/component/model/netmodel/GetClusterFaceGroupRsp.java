/*
 * Reply for cluster face grouping: a list of PhotoInfo, plus the grouping kept as a JSON string
 * that nothing here parses.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.PhotoInfo;
import java.util.ArrayList;

/**
 *获取群人脸分组回包
 */
public class GetClusterFaceGroupRsp extends BaseRsp {

    /** JSON 串：[[照片 safeCode, ...], ...] */
    private String groupInfo;

    /**
     * Null when the decoded reply has no photos key, so check before iterating.
     */
    private ArrayList<PhotoInfo> photos;

    public String getGroupInfo() {
        return groupInfo;
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }
}
