/*
 * Holds an image's pixel width and height, exposing a getter for width alone.
 */
package com.tencent.album.common.util;

public class ImageSize {
    private int width;
    private int height;

    public ImageSize(int width, int height) {
        this.width  =  width;
        this.height = height;
    }

    public int      getWidth() {
        return   width;
    }
}
