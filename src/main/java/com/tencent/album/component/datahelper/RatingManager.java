/*
 * Sends a photo rating to the server through BaseDataManager's request helpers, and returns the
 * parsed response only when it reports success.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.RateReq;
import com.tencent.album.component.model.netmodel.RateRsp;

/**
 * 评分管理
 */
public class RatingManager extends BaseDataManager {

    private RatingManager() {
    }

    public static RatingManager getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        static RatingManager instance = new RatingManager();
    }

    /**
     * 给图片打分
     * 
     * @return 请求失败或图片无效时返回 null
     */
    public RateRsp ratePhoto(PhotoInfo p, int rating) {
        // A photo without a safe code cannot be identified, so no request is sent.
        if (null == p || null == p.getSafeCode() || p.getSafeCode().equals("")) {
            return null;
        }

        RateReq req = new RateReq();
        // The common fields are filled first, and then the rating-specific fields are set on the
        // same request.
        fillCommonFields(req);
        req.setPhotoId(p.getSafeCode());
        req.setRating(rating);

        RateRsp rsp = (RateRsp) sendRequest(req, RateRsp.class);

        // Failed responses become null, so callers need only a null check.
        if (!isSuccess(rsp)) {
            rsp = null;
        }

        return rsp;
    }
}
