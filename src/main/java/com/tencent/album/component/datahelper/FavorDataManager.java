/*
 * Sends a favor request for a photo and reports the result as the current user's info. A null
 * return covers both an empty photo id and a failed or negative reply.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.component.model.cluster.UserInfo;
import com.tencent.album.component.model.netmodel.FavorReq;
import com.tencent.album.component.model.netmodel.FavorRsp;

public class FavorDataManager extends BaseDataManager {

    private static final FavorDataManager instance = new FavorDataManager();

    private FavorDataManager() {
    }

    public static synchronized FavorDataManager getInstance() {
        return instance;
    }

    //返回用户信息，为null，表示失败，不为null，表示该用户赞了该照片
    public UserInfo getFavorUser(String photoId) {
        UserInfo dstUserInfo = null;

        if (photoId != null && !photoId.equals("")) {
            FavorReq req = new FavorReq();
            fillCommonFields(req);
            req.setPhotoId(photoId);
            FavorRsp rsp = (FavorRsp)sendRequest(req, FavorRsp.class);
            // Both conditions must hold: a successful reply whose favored flag is false also
            // yields null.
            if (isSuccess(rsp) && rsp.getFavored()) {
                dstUserInfo = UserManager.getInstance().getCurrentUserInfo();
            }
        }
        return dstUserInfo;
    }


}
