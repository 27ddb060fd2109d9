/*
 * Setters only: Gson reads the fields by reflection, so their names clsCode, count and photos
 * become the JSON keys.
 */
package com.tencent.album.component.model.cluster;

import java.util.ArrayList;

/**
 *闪图动画页面的参数，用 Gson 转成 JSON 放进网页地址
 */
public class FlashAnimationObject {

    private String clsCode;

    private int count;

    private ArrayList<String> photos;

    public FlashAnimationObject() {
        super();
    }

    public void setClsCode(String clsCode) {
        this.clsCode = clsCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }
}
