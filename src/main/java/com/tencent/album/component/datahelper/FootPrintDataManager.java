/*
 * Records a photo view on the server and fetches a photo's activity summary, both through the base
 * class's request helpers. Empty or null photo ids short-circuit to false or null.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.component.model.netmodel.AddFootPrintReq;
import com.tencent.album.component.model.netmodel.AddFootPrintRsp;
import com.tencent.album.component.model.netmodel.GetPhotoDynamicSummaryReq;
import com.tencent.album.component.model.netmodel.GetPhotoDynamicSummaryRsp;

public class FootPrintDataManager extends BaseDataManager {

    private static final FootPrintDataManager instance = new FootPrintDataManager();

    private FootPrintDataManager() {

    }

    public static synchronized FootPrintDataManager getInstance() {
        return instance;
    }

    public boolean addFootPrint(String photoId) {
        boolean ret = false;

        // With an empty id no request is sent and the method reports false.
        if (photoId != null && !photoId.equals("")) {
            AddFootPrintReq req = new AddFootPrintReq();
            fillCommonFields(req);
            req.setPhotoId(photoId);
            AddFootPrintRsp rsp = (AddFootPrintRsp)sendRequest(req, AddFootPrintRsp.class);
            // The result is only the success flag; the reply body is discarded.
            ret = isSuccess(rsp);
        }
        return ret;
    }

    /*
    返回封装为GetPhotoDynamicSummaryRsp的数据，失败时返回null
     */
    public GetPhotoDynamicSummaryRsp getPhotoDynamicSummary(String photoId) {
        GetPhotoDynamicSummaryRsp rsp = null;

        if (photoId != null && !photoId.equals("")) {
            GetPhotoDynamicSummaryReq req = new GetPhotoDynamicSummaryReq();
            fillCommonFields(req);
            req.setPhotoId(photoId);
            rsp = (GetPhotoDynamicSummaryRsp)sendRequest(req, GetPhotoDynamicSummaryRsp.class);

            // Failed replies become null, so callers can tell failure apart from data with a
            // single null check.
            if (!isSuccess(rsp)) {
                rsp = null;
            }
        }
        return rsp;
    }


}
