/*
 * Request for one photo by photoId at a chosen quality. The enum is flattened to its int code when
 * stored, and getQuality returns that int.
 */
package com.tencent.album.component.model.netmodel;

public class GetImgReq extends BaseReq {
    /**
     * The codes are ORIGIN 1, THUMB 2 and MIDDLE 3, and getEnumValue returns the code.
     */
    public enum PIC_QUALITY {
        ORIGIN(1),
        THUMB(2),
        MIDDLE(3),;

        private int num;

        PIC_QUALITY(int num) {
            this.num = num;
        }

        public int getEnumValue() {
            return num;
        }
    }

    public String photoId;
    public int quality;

    /**
     * Leaves quality at 0, which matches none of the enum codes, until setQuality is called.
     */
    public GetImgReq() {
    }

    public GetImgReq(String photoId, PIC_QUALITY quality) {
        this.photoId = photoId;
        this.quality = quality.getEnumValue();
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public int getQuality() {
        return quality;
    }


    /**
     * Passing null throws NullPointerException, because getEnumValue is called on the argument;
     * the two-argument constructor behaves the same way.
     */
    public void setQuality(PIC_QUALITY quality) {
        this.quality = quality.getEnumValue();
    }
}
