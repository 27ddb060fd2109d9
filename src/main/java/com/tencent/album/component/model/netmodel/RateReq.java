/*
 * Request that gives a photoId a rating, with a fromWx flag that is false unless setFromWx is
 * called. The rating stays 0 when unset, and this class enforces no range on it.
 */
package com.tencent.album.component.model.netmodel;

public class RateReq extends BaseReq {
    private String photoId;
    private int rating;
    private boolean fromWx = false;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean isFromWx() {
        return fromWx;
    }

    public void setFromWx(boolean fromWx) {
        this.fromWx = fromWx;
    }
}
