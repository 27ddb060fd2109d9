/*
 * Serializable holder of one album's fields; only photo count and cover have setters, the other
 * fields have getters only.
 */
package com.tencent.album.component.model.cluster;

import java.io.Serializable;

/**
 *相册信息
 */
public class AlbumData implements Serializable {
    /**
     * Fixed so serialized copies stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 1L;

    private String albumCode;

    private String title;

    /** EM_ALBUM_TYPE 的值，0 为普通相册 */
    private int albumType;

    private int photoCount;

    /**
     * PhotoInfo is Serializable too, so an album serializes together with its cover.
     */
    private PhotoInfo coverImg;

    public AlbumData() {
        super();
    }

    public String getAlbumCode() {
        return albumCode;
    }

    public String getTitle() {
        return title;
    }

    public int getAlbumType() {
        return albumType;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public PhotoInfo getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(PhotoInfo coverImg) {
        this.coverImg = coverImg;
    }
}
