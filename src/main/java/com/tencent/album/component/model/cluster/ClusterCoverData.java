/*
 * Holds a cluster cover's photo ID and main colour as a serializable value object, with plain
 * getters and setters and no checks on the values.
 */
package com.tencent.album.component.model.cluster;

import java.io.Serializable;

/**
 *群封面信息
 */
public class ClusterCoverData implements Serializable {


    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so getCoverPhotoId returns null on a fresh instance.
     */
    private String coverPhotoId = null; //封面照片ID
    private int coverColor = 0xb22fb5db; //群封面主色


    public ClusterCoverData() {
        super();
    }


    public String getCoverPhotoId() {

        return coverPhotoId;
    }

    public void setCoverPhotoId(String coverPhotoId) {

        this.coverPhotoId = coverPhotoId;
    }

    public int getCoverColor() {
        return coverColor;
    }

    public void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }


}
