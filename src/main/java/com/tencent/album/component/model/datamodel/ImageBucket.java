/*
 * Public-field holder; count is set apart from imageList and is not derived from its size.
 */
package com.tencent.album.component.model.datamodel;

import java.util.List;

/**
 * 相册数据结构
 */

public class ImageBucket {

    public int count = 0;
    public String bucketName;
    public String bucketId;
    public List<ImageItem> imageList;

}
