/*
 * Asks the server to process uploads for one cluster by sending a notify request, and reports
 * whether the response was a success.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.component.model.netmodel.NotifyUploadReq;
import com.tencent.album.component.model.netmodel.NotifyUploadRsp;

/**
 * 用来通知服务器处理上传
 */
public class UploadNotifier extends BaseDataManager {

    private static final UploadNotifier instance = new UploadNotifier();

    private UploadNotifier() {
    }

    public static synchronized UploadNotifier getInstance() {
        return instance;
    }

    /**
     * 通知云端处理该相册的上传
     */
    public boolean notifyUpload(String clusterId) {
        // An empty cluster id returns false without sending a request.
        if (clusterId.equals("")) {
            return false;
        }

        NotifyUploadReq req = new NotifyUploadReq();
        fillCommonFields(req);

        req.setClusterId(clusterId);

        // The response object is discarded, and only its success status reaches the caller.
        return isSuccess(sendRequest(req, NotifyUploadRsp.class));
    }
}
