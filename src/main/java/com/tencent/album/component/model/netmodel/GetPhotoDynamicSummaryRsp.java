package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.PhotoDynamicInfo;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;

/**
 * Response combining a PhotoInfo, a list of PhotoDynamicInfo entries and a favored int for one
 * photo. All three are plain fields set and read through accessors, and the info and the list stay
 * null until set.
 */
public class GetPhotoDynamicSummaryRsp extends BaseRsp {
    private PhotoInfo photoInfo;
    private ArrayList<PhotoDynamicInfo> photoDynamics;
    /**
     * Held as an int rather than a boolean, and it reads 0 when never set.
     */
    private int favored;

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }

    public ArrayList<PhotoDynamicInfo> getPhotoDynamics() {
        return photoDynamics;
    }

    public void setPhotoDynamics(ArrayList<PhotoDynamicInfo> photoDynamics) {
        this.photoDynamics = photoDynamics;
    }

    public int getFavored() {
        return favored;
    }

    public void setFavored(int favored) {
        this.favored = favored;
    }
}
