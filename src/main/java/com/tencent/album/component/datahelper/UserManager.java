/*
 * Groups user-related calls. Avatar lookup is delegated to PhotoDataManager, user-info updates and
 * config fetches go through BaseDataManager's request helpers, and the current user's info is read
 * from the cached cluster list for the app's cluster id. updateUserName takes the nickname from
 * AccountStore, so it has something to send only after login info has been saved there.
 */
package com.tencent.album.component.datahelper;

import android.graphics.Bitmap;

import com.tencent.album.MainApplication;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.UserInfo;
import com.tencent.album.component.model.netmodel.GetUserConfigReq;
import com.tencent.album.component.model.netmodel.GetUserConfigRsp;
import com.tencent.album.component.model.netmodel.UpdateUserInfoReq;
import com.tencent.album.component.model.netmodel.UpdateUserInfoRsp;

import java.util.ArrayList;

/**
 * 用户数据管理
 */
public class UserManager extends BaseDataManager {
    private static final UserManager instance = new UserManager();

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        return instance;
    }

    /**
     * 根据userId 获得头像
     */
    public Bitmap getAvatar(String userId) {
        // An empty id returns null without asking PhotoDataManager.
        if (userId.length() == 0) {
            return null;
        }

        return PhotoDataManager.getInstance().getAvatar(userId);
    }

    /**
     * 更新用户信息的指定字段
     */
    public boolean updateUserInfo(ArrayList<String> fields, ArrayList<String> values) {
        // The two lists are set on the request separately, exactly as given, with no check that
        // their sizes match.
        if (fields == null || values == null) {
            return false;
        }

        UpdateUserInfoReq req = new UpdateUserInfoReq();
        fillCommonFields(req);
        req.setFields(fields);
        req.setValues(values);

        return isSuccess(sendRequest(req, UpdateUserInfoRsp.class));
    }

    /**
     * 更新用户名
     */
    public boolean updateUserName() {
        String nickname = AccountStore.getInstance().getNickname();

        ArrayList<String> fields = new ArrayList<String>();
        fields.add("userName");

        ArrayList<String> values = new ArrayList<String>();
        // Without a stored nickname, nothing is sent and the result is false.
        if (nickname == null) {
            return false;
        }
        values.add(nickname);
        
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        fillCommonFields(req);

        if (fields == null || values == null) {
            return false;
        }

        req.setFields(fields);
        req.setValues(values);

        return isSuccess(sendRequest(req, UpdateUserInfoRsp.class));
    }

    /**
     * 获取当前登录用户信息
     */
    public UserInfo getCurrentUserInfo() {
        UserInfo res = new UserInfo();
        ArrayList<ClusterData> cl = ClusterListCache.getInstance()
                .getClusterList();

        // With no cached clusters, a blank UserInfo with an empty remark and avatar id is returned
        // instead of null.
        if (cl == null || cl.size() == 0) {
            res.setRemark("");
            res.setAvatarId("");
            return res;
        }
        String clusterId = MainApplication.getAppClusterId();

        res = new UserInfo();

        // Every cluster is scanned, so if several match the app cluster id, the last match's
        // current user is kept.
        for (int i = 0; i < cl.size(); i++) {
            if (cl.get(i).getSafeCode().equals(clusterId)) {
                res = cl.get(i).getCurUser();
            }
        }

        // getCurUser may give null for the matched cluster, and this replaces it with the same
        // blank defaults.
        if (res == null) {
            res = new UserInfo();
            res.setRemark("");
            res.setAvatarId("");
            return res;
        }
        return res;
    }

    /**
     * 获取用户配置
     */
    public GetUserConfigRsp getUserConfig() {
        GetUserConfigReq req = new GetUserConfigReq();
        fillCommonFields(req);

        GetUserConfigRsp rsp = (GetUserConfigRsp) sendRequest(req, GetUserConfigRsp.class);
        // Null here means the request failed or the server reported failure.
        if (!isSuccess(rsp)) {
            return null;
        }

        return rsp;
    }

}
