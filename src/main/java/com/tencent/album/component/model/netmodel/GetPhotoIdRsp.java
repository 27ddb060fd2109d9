/*
 * Response with three result lists, photoIds, exists and safeCodes. They are exposed both as
 * public fields and through accessors, so either path reaches the same list objects, and each list
 * starts empty.
 */
package com.tencent.album.component.model.netmodel;

import java.io.Serializable;
import java.util.ArrayList;

public class GetPhotoIdRsp extends BaseRsp implements Serializable {
    /**
     * Fixed at 1L. Keep it unchanged across compatible edits so that instances serialized earlier
     * still deserialize.
     */
    private static final long serialVersionUID = 1L;

    public ArrayList<String> photoIds = new ArrayList<>();
    public ArrayList<Integer> exists = new ArrayList<>();
    public ArrayList<String> safeCodes = new ArrayList<>();

    public ArrayList<String> getPhotoIds() {
        return photoIds;
    }

    public void setPhotoIds(ArrayList<String> photoIds) {
        this.photoIds = photoIds;
    }

    public ArrayList<Integer> getExists() {
        return exists;
    }

    public void setExists(ArrayList<Integer> exists) {
        this.exists = exists;
    }

    public ArrayList<String> getSafeCodes() {
        return safeCodes;
    }

    public void setSafeCodes(ArrayList<String> safeCodes) {
        this.safeCodes = safeCodes;
    }
}
