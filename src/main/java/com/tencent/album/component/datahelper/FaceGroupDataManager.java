/*
 * Fetches a cluster's face grouping and turns it into groups of photos. getFaceGroups sends the
 * request, and resolveResult parses groupInfo, a JSON list of safe-code lists, sorting the
 * response's photos into matching groups. The built map holds "photoIndex" and "dataArray". It is
 * kept in MemoryCache under the MD5 of the groupInfo text, so a repeat of the same text returns
 * the stored map. loadFromCache also calls resolveResult, so replies read from the cache take the
 * same path.
 */
package com.tencent.album.component.datahelper;

import com.google.gson.Gson;
import com.tencent.album.common.util.Md5Util;
import com.tencent.album.component.cachemanager.MemoryCache;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.BaseReq;
import com.tencent.album.component.model.netmodel.BaseRsp;
import com.tencent.album.component.model.netmodel.GetClusterFaceGroupReq;
import com.tencent.album.component.model.netmodel.GetClusterFaceGroupRsp;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 脸部分组管理
 */
public class FaceGroupDataManager extends BaseDataManager {

    public FaceGroupDataManager() {
        super();
    }

    public FaceGroupDataManager(BaseReq req) {
        super(req);
    }

    public static FaceGroupDataManager getInstance() {
        return FaceGroupHolder.instance;
    }

    @Override
    protected Object resolveResult(BaseReq request, BaseRsp rsp) {
        // The cast comes before the success check, so rsp must be null or a
        // GetClusterFaceGroupRsp.
        GetClusterFaceGroupRsp clusterRsp = (GetClusterFaceGroupRsp) rsp;
        if (!isSuccess(rsp))
            return null;
        Gson gson = new Gson();
        String groupInfo = clusterRsp.getGroupInfo();
        if (groupInfo == null || groupInfo.isEmpty()) {
            return null;
        }
        // The key depends only on the groupInfo text, so two requests with identical groupInfo
        // share one cached map.
        String key = Md5Util.md5Hex(groupInfo.getBytes());
        HashMap<String, Object> faceGroupCache = (HashMap<String, Object>) MemoryCache.getInstance()
                                                                                      .get(key);
        if (faceGroupCache != null) {
            return faceGroupCache;
        }
        // groupInfo 为 safeCode 的分组列表：[[safeCode, ...], ...]
        ArrayList<ArrayList<String>> groups = gson.fromJson(groupInfo, new GroupListTypeToken(this).getType());
        // Gson yields null for a JSON null literal, which ends up here.
        if (groups == null) {
            return null;
        }
        // An empty list "[]" leaves faceGroupCache null, so null is returned and nothing is
        // cached.
        if (groups.size() > 0) {
            faceGroupCache = new HashMap<String, Object>();
            ArrayList<PhotoInfo> photoIndex = new ArrayList<PhotoInfo>();
            ArrayList<ArrayList<PhotoInfo>> dataArray = new ArrayList<ArrayList<PhotoInfo>>();
            // 初始化dataArray
            for (int i = 0; i < groups.size(); i++) {
                dataArray.add(new ArrayList<PhotoInfo>());
            }
            // 将每张照片放在对应的组内
            for (int i = 0; i < clusterRsp.getPhotos().size(); i++) {
                PhotoInfo pData = clusterRsp.getPhotos().get(i);
                for (int j = 0; j < groups.size(); j++) {
                    if (groups.get(j).contains(pData.getSafeCode()))
                        dataArray.get(j).add(pData);
                }
            }

            // 初始化photoIndex
            for (int i = 0; i < groups.size(); i++) {
                if (dataArray.get(i).size() > 0)
                    photoIndex.add(dataArray.get(i).get(0));
            }

            faceGroupCache.put("photoIndex", photoIndex);
            faceGroupCache.put("dataArray", dataArray);
            // 存入缓存
            MemoryCache.getInstance().put(key, faceGroupCache);
        }
        return faceGroupCache;

    }

    /**
     * A null req gives null. Otherwise the request is filled and recorded, and its reply is
     * reshaped by resolveResult, which returns null on failure or on empty or absent grouping
     * data.
     */
    public HashMap<String, Object> getFaceGroups(GetClusterFaceGroupReq req) {
        if (req == null) {
            return null;
        }
        fillCommonFields(req);
        setRequest(req);
        HashMap<String, Object> faceGroupCache = null;
        GetClusterFaceGroupRsp rsp = (GetClusterFaceGroupRsp) sendRequest(req,
                GetClusterFaceGroupRsp.class);
        faceGroupCache = (HashMap<String, Object>) resolveResult(req, rsp);
        return faceGroupCache;
    }

    // 静态内部类持有单例
    static class FaceGroupHolder {
        /**
         * The public constructors mean other instances can still exist alongside this shared one.
         */
        static FaceGroupDataManager instance = new FaceGroupDataManager();
    }


}
