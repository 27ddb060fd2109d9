/*
 * Runs off the UI thread to load the cluster's face groups and posts up to two messages to the
 * activity's handler: a cached result first when one exists, then the result of getFaceGroups even
 * when it is null.
 */
package com.tencent.album.business.homeshare.ui.group;

import android.os.Message;

import com.tencent.album.MainApplication;
import com.tencent.album.component.datahelper.FaceGroupDataManager;
import com.tencent.album.component.model.netmodel.GetClusterFaceGroupReq;
import com.tencent.album.component.model.netmodel.GetClusterFaceGroupRsp;

import java.util.HashMap;

/**.
 * face group loader
 */

class FaceGroupLoader implements Runnable {

    final FaceGroupActivity activity;

    FaceGroupLoader(FaceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GetClusterFaceGroupReq req = new GetClusterFaceGroupReq();
        req.setClsCode(MainApplication.getAppClusterId());
        FaceGroupDataManager manager = new FaceGroupDataManager(req);
        Object cacheDataArray = manager.loadFromCache(req,
                GetClusterFaceGroupRsp.class);
        // A separate Message is obtained for each post because a sent Message belongs to the queue
        // and cannot be sent again.
        Message message = activity.handler.obtainMessage();
        if (cacheDataArray != null) {
            message.obj = (HashMap) cacheDataArray;
            activity.handler.sendMessage(message);
        }
        HashMap<String, Object> dataArray = FaceGroupDataManager.getInstance()
                .getFaceGroups(req);
        Message msg = activity.handler.obtainMessage();
        msg.obj = dataArray;
        // A null result here reaches the null branch of handleMessage, which shows the short
        // description.
        activity.handler.sendMessage(msg);

    }


}
