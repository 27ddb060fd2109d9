/*
 * Request that batches per-photo attributes (titles, md5s, photoTypes, albumCodes and createTimes)
 * as separate lists, plus one clusterId for the whole batch. Each list starts empty rather than
 * null, so callers can append to it through the getters without a null check.
 */
package com.tencent.album.component.model.netmodel;

import java.util.ArrayList;

public class GetPhotoIdReq extends BaseReq {
    /**
     * The getters return these live lists, so adding to a returned list changes the request. The
     * setters replace the list object, and passing null brings back the null case that these
     * initial values avoid.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> md5s = new ArrayList<>();
    private ArrayList<Integer> photoTypes = new ArrayList<>();
    private ArrayList<String> albumCodes = new ArrayList<>();
    private ArrayList<Long> createTimes = new ArrayList<>();
    private String clusterId;

    public ArrayList<String> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public ArrayList<String> getMd5s() {
        return md5s;
    }

    public void setMd5s(ArrayList<String> md5s) {
        this.md5s = md5s;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public ArrayList<Integer> getPhotoTypes() {
        return photoTypes;
    }

    public void setPhotoTypes(ArrayList<Integer> photoTypes) {
        this.photoTypes = photoTypes;
    }

    public ArrayList<String> getAlbumCodes() {
        return albumCodes;
    }

    public void setAlbumCodes(ArrayList<String> albumCodes) {
        this.albumCodes = albumCodes;
    }

    public ArrayList<Long> getCreateTimes() {
        return createTimes;
    }

    public void setCreateTimes(ArrayList<Long> createTimes) {
        this.createTimes = createTimes;
    }
}
