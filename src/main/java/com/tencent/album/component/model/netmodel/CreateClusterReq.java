/*
 * Request to create a cluster with a title, creator remark, type code and extra data, optionally
 * also asking for a theme album with a birth time. The type enum is stored as its int value, so
 * the JSON holds a number.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;

public class CreateClusterReq extends BaseReq {

    private String title;

    private String creatorRemark;

    /**
     * Starts as the int value of CT_NONE, so an unset type still sends a defined value.
     */
    private int clsType = QB_EM_CLUSTER_TYPE.CT_NONE.swigValue();

    private String extraData;

    //创建请求参数标识，是否同时创一个宝宝相册
    private int createThemeAlbum = 0;

    //宝宝相册的出生时间
    private long babyBirth = 0;


    public CreateClusterReq() {
        super();
    }

    public String getTitle() {

        return title;
    }

    public void setTitle(String title) {

        this.title = title;
    }

    public String getCreatorRemark() {

        return creatorRemark;
    }

    public void setCreatorRemark(String creatorRemark) {

        this.creatorRemark = creatorRemark;
    }

    public int getClsType() {
        return clsType;
    }

    /**
     * Reads the enum's value at call time; passing null throws NullPointerException.
     */
    public void setClsType(QB_EM_CLUSTER_TYPE clsType) {
        this.clsType = clsType.swigValue();
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getCreateThemeAlbum() {
        return createThemeAlbum;
    }

    /**
     * Plain int flag that defaults to 0; nothing limits it to 0 or 1.
     */
    public void setCreateThemeAlbum(int createThemeAlbum) {
        this.createThemeAlbum = createThemeAlbum;
    }

    public long getBabyBirth() {
        return babyBirth;
    }

    public void setBabyBirth(long babyBirth) {
        this.babyBirth = babyBirth;
    }

}
