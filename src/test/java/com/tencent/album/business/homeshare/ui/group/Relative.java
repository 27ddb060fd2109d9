package com.tencent.album.business.homeshare.ui.group;

import com.tencent.album.common.constant.ACCOUNT_TYPE;
import com.tencent.album.common.constant.JOIN_CLS_METHOD;
import com.tencent.album.component.model.netmodel.AddClusterMemberReq;
import com.tencent.album.component.model.netmodel.BaseReq;
import com.tencent.album.component.model.netmodel.BaseRsp;
import com.tencent.album.component.model.netmodel.GetPhotoIdReq;
import com.tencent.album.component.model.netmodel.GetPhotoIdRsp;
import com.tencent.album.component.model.netmodel.GetVerifyCodeReq;
import com.tencent.album.component.model.netmodel.LoginReq;
import com.tencent.album.component.model.netmodel.LoginRsp;
import com.tencent.album.component.model.netmodel.UploadPhotoReq;
import com.tencent.album.component.network.HttpRequester;
import com.tencent.album.component.network.PacketCodec;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import albumserver.AlbumServer;

/**
 * A second family member on another phone: signs in by phone number, joins the family and uploads
 * a photo with the app's own packets under its own session, straight to the album server.
 */
class Relative {

    final String vid;

    Relative(AlbumServer server, String number) {
        GetVerifyCodeReq codeReq = new GetVerifyCodeReq();
        codeReq.setPhoneNo(number);
        send(codeReq, BaseRsp.class, null);
        LoginReq login = new LoginReq();
        login.setAccountType(ACCOUNT_TYPE.PHONE);
        login.setUin(number);
        login.setData(server.verifyCodeFor(number));
        vid = send(login, LoginRsp.class, null).getVid();
    }

    /** Joins the family by its code under this name (as a QR-code scan does). */
    void join(String clusterSafeCode, String remark) {
        AddClusterMemberReq req = new AddClusterMemberReq();
        req.setClusterId(clusterSafeCode);
        req.setMethod(JOIN_CLS_METHOD.JCM_CLUSTER_ID);
        req.setSelfRemark(remark);
        send(req, BaseRsp.class, vid);
    }

    /** Uploads a JPEG as the app does: a photo id first, then the file. Returns its safe code. */
    String upload(String clusterSafeCode, File jpeg) throws Exception {
        GetPhotoIdReq idReq = new GetPhotoIdReq();
        idReq.setClusterId(clusterSafeCode);
        idReq.setTitles(new ArrayList<String>(Arrays.asList("")));
        idReq.setMd5s(new ArrayList<String>(Arrays.asList("")));
        idReq.setPhotoTypes(new ArrayList<Integer>(Arrays.asList(2)));
        idReq.setAlbumCodes(new ArrayList<String>(Arrays.asList("")));
        idReq.setCreateTimes(new ArrayList<Long>(Arrays.asList(jpeg.lastModified() / 1000)));
        String safeCode = send(idReq, GetPhotoIdRsp.class, vid).getSafeCodes().get(0);
        UploadPhotoReq upload = new UploadPhotoReq();
        upload.setPhotoId(safeCode);
        upload.setVid(vid);
        HttpRequester.getInstance().doRequest(HttpRequester.getInstance().getAlbumUrl() + "jsonPacket?"
                + new String(PacketCodec.encodeRequest(upload), "UTF-8"), Files.readAllBytes(jpeg.toPath()));
        return safeCode;
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseRsp> T send(BaseReq req, Class<T> rspClass, String vid) {
        req.setVid(vid);
        byte[] data = HttpRequester.getInstance().sendRequest(HttpRequester.getInstance().getAlbumUrl() + "jsonPacket",
                PacketCodec.encodeRequest(req));
        return (T) PacketCodec.decodeResponse(rspClass, data);
    }
}
