/*
 * Request to delete photos, carrying a single photo ID, a list of photo codes and an admin flag.
 */
package com.tencent.album.component.model.netmodel;

import java.util.ArrayList;

public class DeletePhotoReq extends BaseReq{

    private String photoId;

    /**
     * Starts at 1, so the flag is set unless setIsAdmin changes it.
     */
    private int isAdmin = 1;

    private ArrayList<String>photoCodes= new ArrayList<String>();


    public DeletePhotoReq() {
        super();
    }


    public String getPhotoId() {

        return photoId;
    }

    public void setPhotoId(String photoId) {

        this.photoId = photoId;
    }

    public int getIsAdmin() {

        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {

        this.isAdmin = isAdmin;
    }

    public ArrayList<String> getPhotoCodes() {

        return photoCodes;
    }

    /**
     * Replaces the list reference; null overrides the empty list it starts with.
     */
    public void setPhotoCodes(ArrayList<String> photoCodes) {

        this.photoCodes = photoCodes;
    }
}
