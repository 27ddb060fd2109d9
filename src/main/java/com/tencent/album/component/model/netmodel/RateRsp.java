/*
 * Reply to a rating, with the new average rating and the count of ratings.
 */
package com.tencent.album.component.model.netmodel;

/**
 *打分回包
 */
public class RateRsp extends BaseRsp {

    /**
     * Both numbers stay 0 when the decoded reply omits them.
     */
    private double avgRating;

    private int rateCount;

    public double getAvgRating() {
        return avgRating;
    }

    public int getRateCount() {
        return rateCount;
    }
}
