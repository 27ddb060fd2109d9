/*
 * Request listing the photoCodes to move and the albumCode they go to. The list starts empty and
 * the getter returns it live, so callers can add codes directly.
 */
package com.tencent.album.component.model.netmodel;

import java.util.ArrayList;

public class MovePhotosToAlbumReq extends BaseReq {
    private ArrayList<String> photoCodes = new ArrayList<>();
    private String albumCode;

    public String getAlbumCode() {
        return albumCode;
    }

    public void setAlbumCode(String albumCode) {
        this.albumCode = albumCode;
    }

    public ArrayList<String> getPhotoCodes() {
        return photoCodes;
    }

    public void setPhotoCodes(ArrayList<String> photoCodes) {
        this.photoCodes = photoCodes;
    }
}
