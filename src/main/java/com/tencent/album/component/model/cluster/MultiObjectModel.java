/*
 * Pairs a source image URL with its cover PhotoInfo for one collage entry; the constructor takes
 * both, accepts null for either, and the setters can replace them.
 */
package com.tencent.album.component.model.cluster;

/**
 * 参与拼图信息
 */

public class MultiObjectModel {

    //源图片地址
    private String url;

    //源图片封面
    private PhotoInfo coverInfo;


    public MultiObjectModel(String url, PhotoInfo coverInfo) {

        this.url = url;
        this.coverInfo = coverInfo;
    }

    public String getUrl() {

        return url;
    }

    public void setUrl(String url) {

        this.url = url;
    }

    public PhotoInfo getCoverInfo() {

        return coverInfo;
    }

    public void setCoverInfo(PhotoInfo coverInfo) {

        this.coverInfo = coverInfo;
    }
}
