/*
 * Singleton client for cluster and album requests. Most methods follow one pattern: reject a blank
 * code, fill the request with the vid through fillCommonFields, call sendRequest, then either
 * return the response as-is or unwrap one field when isSuccess holds. Separately, it saves and
 * loads per-cluster maps with Java serialization, at paths FilePathManager builds from the cluster
 * code. createCluster also adds each newly created cluster to ClusterListManager. Failures mostly
 * come back as null rather than as exceptions.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.business.homeshare.manager.ClusterListManager;
import com.tencent.album.common.constant.JOIN_CLS_METHOD;
import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.common.photodataenums.QB_EM_GET_CLUSTER_DATA_ERR;
import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.model.netmodel.AddClusterMemberReq;
import com.tencent.album.component.model.netmodel.AddClusterMemberRsp;
import com.tencent.album.component.model.netmodel.CreateAlbumReq;
import com.tencent.album.component.model.netmodel.CreateAlbumRsp;
import com.tencent.album.component.model.netmodel.CreateClusterReq;
import com.tencent.album.component.model.netmodel.CreateClusterRsp;
import com.tencent.album.component.model.netmodel.GetClusterData_v2Req;
import com.tencent.album.component.model.netmodel.GetClusterData_v2Rsp;
import com.tencent.album.component.model.netmodel.GetClusterInviteCodeReq;
import com.tencent.album.component.model.netmodel.GetClusterInviteCodeRsp;
import com.tencent.album.component.model.netmodel.GetClusterListReq;
import com.tencent.album.component.model.netmodel.GetClusterListRsp;
import com.tencent.album.component.model.netmodel.GetClusterMemberReq;
import com.tencent.album.component.model.netmodel.GetClusterMemberRsp;
import com.tencent.album.component.model.netmodel.GetPhotoListReq;
import com.tencent.album.component.model.netmodel.GetPhotoListRsp;
import com.tencent.album.component.model.netmodel.ModifyClusterMemberReq;
import com.tencent.album.component.model.netmodel.ModifyClusterMemberRsp;
import com.tencent.album.component.model.netmodel.ModifyClusterReq;
import com.tencent.album.component.model.netmodel.ModifyClusterRsp;
import com.tencent.album.component.model.netmodel.RemoveClusterMemberReq;
import com.tencent.album.component.model.netmodel.RemoveClusterMemberRsp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClusterDataManager extends BaseDataManager {

    /**
     * Created eagerly when the class is initialised; the private constructor keeps this the only
     * instance.
     */
    private static final ClusterDataManager instance = new ClusterDataManager();

    private ClusterDataManager() {
    }

    public synchronized static ClusterDataManager getInstance() {
        return instance;
    }

    /**
     * A null or empty clsCode returns null before anything is sent. title is passed through
     * unchecked.
     */
    public AlbumData createAlbum(String title, String clsCode, boolean isCreateThemeAlbum) {
        if (clsCode == null || clsCode.equals("")) {
            return null;
        }
        // 填充请求报文
        CreateAlbumReq createThemeAlbumReq = new CreateAlbumReq();
        fillCommonFields(createThemeAlbumReq);
        createThemeAlbumReq.setTitle(title);
        createThemeAlbumReq.setClsCode(clsCode);
        // A theme album is sent as albumType 1, any other album as 0.
        if (isCreateThemeAlbum) {
            createThemeAlbumReq.setAlbumType(1);
        } else {
            createThemeAlbumReq.setAlbumType(0);
        }

        // 发送请求并获取响应报文的头部字段
        CreateAlbumRsp createThemeAlbumRsp = (CreateAlbumRsp) sendRequest(
                createThemeAlbumReq, CreateAlbumRsp.class);
        // On success, returns the response's album data, which the response itself may leave null.
        if (!isSuccess(createThemeAlbumRsp)) {
            return null;
        }
        // 返回
        return createThemeAlbumRsp.getAlbumData();

    }

    /**
     * For CT_HAS_CHILD, the given title moves into extraData, and the sent title gets "的家"
     * appended. For example, title "X" sends title "X的家" with extraData "X", createThemeAlbum 1
     * and babyBirth dateAbc. For any other type, dateAbc is not sent.
     */
    public ClusterData createCluster(String title, QB_EM_CLUSTER_TYPE clsType, long dateAbc) {
        CreateClusterReq createClusterReq = new CreateClusterReq();
        fillCommonFields(createClusterReq);
        createClusterReq.setTitle(title);
        createClusterReq.setClsType(clsType);
        if (clsType == QB_EM_CLUSTER_TYPE.CT_HAS_CHILD) {
            createClusterReq.setExtraData(title);
            createClusterReq.setTitle(title + "的家");
            createClusterReq.setCreateThemeAlbum(1);
            createClusterReq.setBabyBirth(dateAbc);
        }
        CreateClusterRsp createClusterRsp = (CreateClusterRsp) sendRequest(createClusterReq, CreateClusterRsp.class);
        if (!isSuccess(createClusterRsp)) {
            return null;
        }
        // The same ClusterData object is registered with ClusterListManager and returned to the
        // caller.
        ClusterListManager.getInstance().addClusterData(createClusterRsp.getClusterData());
        return createClusterRsp.getClusterData();
    }

    private String getFilePath(String clusterCode) {
        return FilePathManager.getInstance().getClusterPath(clusterCode);
    }

    /**
     * 将分类数据写入本地缓存文件
     *
     * @param clusterCode String
     * @param objectMap   Map<String, Object>
     */
    public void saveCache(String clusterCode, Map<String, Object> objectMap) {
        // Overwrites the file for this cluster with the whole map. Every value in the map must be
        // Serializable; otherwise writeObject throws an IOException, which is printed and
        // swallowed.
        String filePath = getFilePath(clusterCode);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(objectMap);
            fileOutputStream.close();
            objectOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the file stream again when writeObject threw before the explicit close was
            // reached.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * A blank code is ignored, only a regular file is deleted, and the result of delete is not
     * checked.
     */
    public void deleteCache(String clusterCode) {
        if (clusterCode == null || clusterCode.equals("")) {
            return;
        }
        String filePath = getFilePath(clusterCode);
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
            }
        }
    }

    /**
     * For a code with no file yet, this creates the parent directories and an empty file and
     * returns null. A later call finds that empty file, the ObjectInputStream constructor throws
     * EOFException, and the method again returns null. Only a file written by saveCache yields a
     * map.
     */
    public Map<String, Object> loadCache(String clusterCode) {
        if (clusterCode == null || clusterCode.equals("")) {
            return null;
        }
        String filePath = getFilePath(clusterCode);
        FileInputStream fileInputStream = null;
        Map<String, Object> objectMap = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
                return null;
            } else {
                fileInputStream = new FileInputStream(filePath);
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                // The cast is checked only as far as Map; the element types are taken on trust
                // from whatever saveCache wrote.
                objectMap = (Map<String, Object>) objectInputStream.readObject();
                objectInputStream.close();
                fileInputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closes the file stream when reading threw before the explicit close was reached.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return objectMap;
    }

    /**
     * 获取分类详情接口
     *
     * @param clsCode String
     * @return Map<String, Object>
     */
    public Map<String, Object> getClusterData(String clsCode) {
        // Returns one of three map shapes, and callers tell them apart by key. On success, the map
        // holds "clusterData" and "albums". When the default cluster does not exist, it holds
        // "createCluster" mapped to "none". On an auth error, it holds "illegal" mapped to
        // "illegal". Any other iRet, a null response or any exception gives null.
        if (clsCode == null || clsCode.equals(""))
            return null;
        // 填充请求报文
        GetClusterData_v2Req getClusterDataReq = new GetClusterData_v2Req();
        fillCommonFields(getClusterDataReq);
        getClusterDataReq.setClsCode(clsCode);
        try {
            // 发送请求并获取响应报文的头部字段
            GetClusterData_v2Rsp getClusterDataRsp =
                    (GetClusterData_v2Rsp) sendRequest(getClusterDataReq, GetClusterData_v2Rsp.class);
            if (isSuccess(getClusterDataRsp)) {
                Map<String, Object> objectMap = new HashMap<String, Object>();
                objectMap.put("clusterData", getClusterDataRsp.getClusterData());
                objectMap.put("albums", getClusterDataRsp.getAlbums());
                return objectMap;
            } else if (getClusterDataRsp != null
                    && getClusterDataRsp.getiRet()
                    == QB_EM_GET_CLUSTER_DATA_ERR.ERR_GCD_DEFAULT_CLUSTER_NOT_EXISTS.swigValue()) {
                Map<String, Object> objectMap = new HashMap<String, Object>();
                objectMap.put("createCluster", "none");
                return objectMap;
            } else if (getClusterDataRsp != null
                    && getClusterDataRsp.getiRet() == QB_EM_GET_CLUSTER_DATA_ERR.ERR_GCD_AUTH_ERR.swigValue()) {
                Map<String, Object> objectMap = new HashMap<String, Object>();
                objectMap.put("illegal", "illegal");
                return objectMap;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * 获得分类相册的照片列表
     *
     * @param albumId   String
     * @param albumCode String
     * @return GetPhotoListRsp
     */
    public GetPhotoListRsp getPhotoList(String albumId, String albumCode) {
        // albumId is required and is sent as the cluster id. albumCode may be null, in which case
        // it is left out of the request, but an empty albumCode is rejected. For example, ("id",
        // null) sends a request with no album code, while ("id", "") returns null without sending.
        // The response is returned even when iRet is non-zero, and exceptions are swallowed,
        // giving null.
        if (albumId == null || albumId.equals("")) {
            return null;
        }
        if (albumCode != null && albumCode.equals("")) {
            return null;
        }
        // 填充请求报文
        GetPhotoListReq getPhotoListReq = new GetPhotoListReq();
        fillCommonFields(getPhotoListReq);
        getPhotoListReq.setClusterId(albumId);
        if (albumCode != null) {
            getPhotoListReq.setAlbumCode(albumCode);
        }
        // 发送请求并获取响应报文的头部字段
        GetPhotoListRsp getphotoListRsp = null;
        try {
            getphotoListRsp = (GetPhotoListRsp) sendRequest(getPhotoListReq, GetPhotoListRsp.class);
        } catch (Exception e) {
        }
        return getphotoListRsp;
    }

    /**
     * 更新分类信息(分类换封面、相册重命名)接口
     *
     * @param clusterCode String
     * @param fields      ArrayList<String>
     * @param values      ArrayList<String>
     * @return ModifyClusterRsp
     */
    public ModifyClusterRsp modifyCluster(String clusterCode, ArrayList<String> fields, ArrayList<String> values) {
        // fields and values are passed on as parallel lists without checking that their lengths
        // match. The response is not checked with isSuccess, so callers must read iRet themselves.
        ModifyClusterRsp modifyClusterRsp = null;
        if (clusterCode == null || clusterCode.equals("") || fields == null || values == null) {
            return null;
        }
        // 填充请求报文
        ModifyClusterReq modifyClusterReq = new ModifyClusterReq();
        fillCommonFields(modifyClusterReq);
        modifyClusterReq.setClusterId(clusterCode);
        modifyClusterReq.setField(fields);
        modifyClusterReq.setValue(values);
        // 发送请求并获取响应报文的头部字段
        modifyClusterRsp = (ModifyClusterRsp) sendRequest(modifyClusterReq, ModifyClusterRsp.class);
        return modifyClusterRsp;
    }

    /**
     * 获取分类列表接口
     *
     * @return ArrayList<ClusterData>
     */
    public ArrayList<ClusterData> getClusterList() {
        // 填充请求报文
        GetClusterListReq req = new GetClusterListReq();
        fillCommonFields(req);
        // 发送请求并获取响应报文的头部字段
        GetClusterListRsp rsp = (GetClusterListRsp) sendRequest(req, GetClusterListRsp.class);
        // 判定请求是否成功
        ArrayList<ClusterData> clusterDataList = isSuccess(rsp) ? rsp.getClusters() : null;
        return clusterDataList;
    }

    /**
     * 修改分类内成员信息接口
     *
     * @param cuid   String
     * @param fields ArrayList<String>
     * @param values ArrayList<String>
     * @return ModifyClusterMemberRsp
     */
    public ModifyClusterMemberRsp modifyClusterMember(String cuid, ArrayList<String> fields, ArrayList<String> values) {
        // Same shape as modifyCluster, keyed by member cuid instead of cluster code, and the
        // response is likewise returned unchecked.
        if (cuid == null || cuid.equals("") || fields == null || values == null)
            return null;
        // 填充请求报文
        ModifyClusterMemberReq req = new ModifyClusterMemberReq();
        fillCommonFields(req);
        req.setCuid(cuid);
        req.setFields(fields);
        req.setValues(values);
        // 发送请求并获取响应报文的头部字段
        ModifyClusterMemberRsp rsp = (ModifyClusterMemberRsp) sendRequest(req, ModifyClusterMemberRsp.class);
        return rsp;
    }

    /**
     * 增加新成员接口
     *
     * @param clusterCode String
     * @param remarks     ArrayList<String>
     * @param phones      ArrayList<String>
     * @return ClusterMemberData
     */
    public ClusterMemberData addClusterMemberWithDetails(String clusterCode, ArrayList<String> remarks, ArrayList<String> phones) {
        // Sends remarks and phones as parallel lists; neither list may be null. Returns the new
        // member data only on success.
        if (clusterCode == null || clusterCode.equals("") || remarks == null || phones == null) {
            return null;
        }
        // 填充请求报文
        AddClusterMemberReq addClusterMemberReq = new AddClusterMemberReq();
        fillCommonFields(addClusterMemberReq);
        addClusterMemberReq.setClusterId(clusterCode);
        addClusterMemberReq.setNewRemarks(remarks);
        addClusterMemberReq.setNewPhones(phones);
        // 发送请求并获取响应报文的头部字段
        AddClusterMemberRsp addClusterMemberRsp = (AddClusterMemberRsp) sendRequest(
                addClusterMemberReq, AddClusterMemberRsp.class);
        if (!isSuccess(addClusterMemberRsp))
            return null;

        return addClusterMemberRsp.getMemberData();
    }

    /**
     * Sends only the cluster id and the JOIN_CLS_METHOD value, with no remarks or phones, and
     * unwraps the member data on success.
     */
    public ClusterMemberData addClusterMember(String clusterCode, JOIN_CLS_METHOD method) {
        if (clusterCode == null || clusterCode.equals(""))
            return null;

        // 填充请求报文
        AddClusterMemberReq req = new AddClusterMemberReq();
        fillCommonFields(req);
        req.setClusterId(clusterCode);
        req.setMethod(method);
        // 响应
        AddClusterMemberRsp rsp = (AddClusterMemberRsp) sendRequest(req, AddClusterMemberRsp.class);
        // 判定
        ClusterMemberData clusterMemberData = isSuccess(rsp) ? rsp.getMemberData() : null;
        return clusterMemberData;
    }

    /**
     * 删除成员接口(批量删除成员)
     *
     * @param cuids ArrayList<String>
     * @return RemoveClusterMemberRsp
     */
    public RemoveClusterMemberRsp removeClusterMembers(ArrayList<String> cuids) {
        // Only a null list is rejected; an empty list is still sent. The response is returned
        // without an isSuccess check.
        if (cuids == null) {
            return null;
        }
        // 填充请求报文
        RemoveClusterMemberReq removeClusterMemberReq = new RemoveClusterMemberReq();
        fillCommonFields(removeClusterMemberReq);
        removeClusterMemberReq.setCuids(cuids);
        // 发送请求并获取响应报文的头部字段
        RemoveClusterMemberRsp removeClusterMemberRsp = (RemoveClusterMemberRsp) sendRequest(
                removeClusterMemberReq, RemoveClusterMemberRsp.class);
        return removeClusterMemberRsp;
    }

    /**
     * 获取分类成员列表接口
     *
     * @param clusterCode String
     * @return ClusterMemberData
     */
    public ClusterMemberData getClusterMember(String clusterCode) {
        // The member list arrives as a single ClusterMemberData from the response, or as null on
        // failure.
        if (clusterCode == null || clusterCode.equals("")) {
            return null;
        }
        // 填充请求报文
        GetClusterMemberReq getClusterMemberReq = new GetClusterMemberReq();
        fillCommonFields(getClusterMemberReq);
        getClusterMemberReq.setClusterId(clusterCode);
        // 发送请求并获取响应报文的头部字段
        GetClusterMemberRsp getClusterMemberRsp = (GetClusterMemberRsp) sendRequest(getClusterMemberReq, GetClusterMemberRsp.class);
        // 判定请求是否成功
        return isSuccess(getClusterMemberRsp) ? getClusterMemberRsp.getMemberData() : null;
    }

    /**
     * 获取分类邀请码接口
     *
     * @param clsCode String
     * @return GetClusterInviteCodeRsp
     */
    public GetClusterInviteCodeRsp getClusterInviteCode(String clsCode) {
        // A blank code, a null response and a non-success response all give null. On success, the
        // whole response is returned rather than one field of it.
        if (clsCode == null || clsCode.equals("")) {
            return null;
        }
        // 填充请求报文
        GetClusterInviteCodeReq getClusterInviteCodeReq = new GetClusterInviteCodeReq();
        fillCommonFields(getClusterInviteCodeReq);
        getClusterInviteCodeReq.setClusterId(clsCode);
        // 发送请求并获取响应报文的头部字段
        GetClusterInviteCodeRsp getClusterInviteCodeRsp = (GetClusterInviteCodeRsp) sendRequest(getClusterInviteCodeReq, GetClusterInviteCodeRsp.class);
        if (getClusterInviteCodeRsp == null) {
            return null;
        }
        // 判断请求是否成功
        if (!isSuccess(getClusterInviteCodeRsp)) {
            return null;
        }
        // 返回
        return getClusterInviteCodeRsp;
    }
}
