/*
 * Serializable public-field record of one image's ID, paths and name, with a selection flag that
 * starts false.
 */
package com.tencent.album.component.model.datamodel;

import java.io.Serializable;

/**
 * 内部封装的图片数据结构
 */

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public String imageName;
    public boolean isSelected = false;
}
