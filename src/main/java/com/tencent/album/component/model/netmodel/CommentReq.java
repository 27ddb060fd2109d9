/*
 * Request to add or delete a comment on a photo, carrying the photo ID, an integer add-or-delete
 * code and the comment data.
 */
package com.tencent.album.component.model.netmodel;

public class CommentReq extends BaseReq {

    private String photoId;

    /**
     * Plain int with no check on its range; it stays 0 until set.
     */
    private int addOrDel;

    private String data;

    public CommentReq() {
        super();
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getAddOrDel() {

        return addOrDel;
    }

    public void setAddOrDel(int addOrDel) {

        this.addOrDel = addOrDel;
    }

    public String getData() {

        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
