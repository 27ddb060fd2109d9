/*
 * Fetches one page of a cluster's timeline in two ways. One asks the base class's cache-loading
 * path and returns whatever it gives back. The other sends a live request and turns any
 * unsuccessful reply into null. Both fill the same request fields and skip the call entirely when
 * the cluster code is null or empty.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.component.model.netmodel.GetClusterTimeLineReq;
import com.tencent.album.component.model.netmodel.GetClusterTimeLineRsp;

public class ClusterTimeLineDataManager extends BaseDataManager {

    private ClusterTimeLineDataManager() {
    }

    /**
     * The holder class delays creating the instance until getInstance first reads it, and class
     * initialization makes that creation happen only once.
     */
    private static class SingletonHolder {
        static ClusterTimeLineDataManager instance = new ClusterTimeLineDataManager();
    }

    public static ClusterTimeLineDataManager getInstance() {
        return SingletonHolder.instance;
    }

    //获取时光轴，分页
    public GetClusterTimeLineRsp getClusterTimeLine(String code, long nextPageFlag/*分页标记*/) {
        GetClusterTimeLineRsp rsp = null;

        // A null or empty code returns null without building a request.
        if (code != null && !code.equals("")) {
            GetClusterTimeLineReq req = new GetClusterTimeLineReq();
            fillCommonFields(req);
            req.setClsCode(code);
            req.setFpTime(nextPageFlag);
            // Unlike getValidClusterTimeLine, this passes the result of loadFromCache through as
            // is, with no isSuccess check.
            rsp = (GetClusterTimeLineRsp) loadFromCache(req, GetClusterTimeLineRsp.class);
        }
        return rsp;
    }

    //获取有效的时光轴，请求失败时返回null，分页
    public GetClusterTimeLineRsp getValidClusterTimeLine(String code, long nextPageFlag/*分页标记*/) {
        GetClusterTimeLineRsp rsp = null;

        if (code != null && !code.equals("")) {
            GetClusterTimeLineReq req = new GetClusterTimeLineReq();
            fillCommonFields(req);
            req.setClsCode(code);
            req.setFpTime(nextPageFlag);
            rsp =(GetClusterTimeLineRsp) sendRequest(req, GetClusterTimeLineRsp.class);
            // A reply that fails isSuccess is dropped, so callers only ever see null or a
            // successful page.
            if (!isSuccess(rsp)) {//请求失败
                rsp = null;
            }
        }
        return rsp;
    }
}
