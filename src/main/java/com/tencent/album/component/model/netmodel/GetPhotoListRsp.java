/*
 * Reply listing a cluster's photos as PhotoInfo objects.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.PhotoInfo;
import java.util.ArrayList;

/**
 *获取群照片列表回包
 */
public class GetPhotoListRsp extends BaseRsp {

    /**
     * Null when the decoded reply has no photos key.
     */
    private ArrayList<PhotoInfo> photos;

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }
}
