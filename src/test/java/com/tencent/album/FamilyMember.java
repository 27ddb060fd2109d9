package com.tencent.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tencent.album.common.constant.ACCOUNT_TYPE;
import com.tencent.album.common.constant.JOIN_CLS_METHOD;
import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.component.model.cluster.UserInfoEx;
import com.tencent.album.component.model.netmodel.AddClusterMemberReq;
import com.tencent.album.component.model.netmodel.AddClusterMemberRsp;
import com.tencent.album.component.model.netmodel.BaseReq;
import com.tencent.album.component.model.netmodel.BaseRsp;
import com.tencent.album.component.model.netmodel.CreateClusterReq;
import com.tencent.album.component.model.netmodel.CreateClusterRsp;
import com.tencent.album.component.model.netmodel.GetClusterInviteCodeReq;
import com.tencent.album.component.model.netmodel.GetClusterInviteCodeRsp;
import com.tencent.album.component.model.netmodel.GetPhotoIdReq;
import com.tencent.album.component.model.netmodel.GetPhotoIdRsp;
import com.tencent.album.component.model.netmodel.GetVerifyCodeReq;
import com.tencent.album.component.model.netmodel.LoginReq;
import com.tencent.album.component.model.netmodel.LoginRsp;
import com.tencent.album.component.model.netmodel.UploadAvatarReq;
import com.tencent.album.component.model.netmodel.UploadPhotoReq;
import com.tencent.album.component.network.HttpRequester;
import com.tencent.album.component.network.PacketCodec;

import java.util.ArrayList;
import java.util.Arrays;

import albumserver.AlbumServer;

/**
 * A family member on another phone: signs in by phone number and sends the app's own packets with
 * its own session, straight to the album server (no cache, no app state touched).
 */
public class FamilyMember {

    public final String vid;
    public final String userId;
    /** The member's cuid in the family it joined last. */
    public String cuid;

    public FamilyMember(AlbumServer server, String number) {
        GetVerifyCodeReq codeReq = new GetVerifyCodeReq();
        codeReq.setPhoneNo(number);
        send(codeReq, BaseRsp.class, null);
        LoginReq login = new LoginReq();
        login.setAccountType(ACCOUNT_TYPE.PHONE);
        login.setUin(number);
        login.setData(server.verifyCodeFor(number));
        LoginRsp rsp = send(login, LoginRsp.class, null);
        vid = rsp.getVid();
        userId = rsp.getUserId();
    }

    /** Joins the family by its code under this name (as a QR-code scan does). */
    public AddClusterMemberRsp join(String clusterSafeCode, String remark) {
        AddClusterMemberReq req = new AddClusterMemberReq();
        req.setClusterId(clusterSafeCode);
        req.setMethod(JOIN_CLS_METHOD.JCM_CLUSTER_ID);
        req.setSelfRemark(remark);
        AddClusterMemberRsp rsp = send(req, AddClusterMemberRsp.class);
        for (UserInfoEx user : rsp.getMemberData().getUsers()) {
            if (remark.equals(user.getUserinfo().getRemark())) {
                cuid = user.getUserinfo().getCuid();
            }
        }
        return rsp;
    }

    /** Creates a family without a child, the creator named "爷爷"; returns its safe code. */
    public String createFamily(String title) {
        CreateClusterReq req = new CreateClusterReq();
        req.setTitle(title);
        req.setCreatorRemark("爷爷");
        req.setClsType(QB_EM_CLUSTER_TYPE.CT_NO_CHILD);
        return send(req, CreateClusterRsp.class).getClusterData().getSafeCode();
    }

    public String inviteCode(String clusterSafeCode) {
        GetClusterInviteCodeReq req = new GetClusterInviteCodeReq();
        req.setClusterId(clusterSafeCode);
        return send(req, GetClusterInviteCodeRsp.class).getCode();
    }

    public void uploadAvatar(byte[] image) {
        UploadAvatarReq req = new UploadAvatarReq();
        req.setId(userId);
        req.setType(UploadAvatarReq.AVATAR_TYPE.USER_AVATAR);
        assertEquals(0, upload(req, image).getiRet());
    }

    /** Uploads a photo (JPEG bytes) to the family, as the uploader does: an id first, then the file. Returns its safe code. */
    public String uploadPhoto(String clusterSafeCode, byte[] image) {
        GetPhotoIdReq req = new GetPhotoIdReq();
        req.setClusterId(clusterSafeCode);
        req.setTitles(new ArrayList<String>(Arrays.asList("")));
        req.setMd5s(new ArrayList<String>(Arrays.asList("")));
        req.setPhotoTypes(new ArrayList<Integer>(Arrays.asList(1)));
        req.setAlbumCodes(new ArrayList<String>(Arrays.asList("")));
        req.setCreateTimes(new ArrayList<Long>(Arrays.asList(System.currentTimeMillis() / 1000)));
        GetPhotoIdRsp ids = send(req, GetPhotoIdRsp.class);
        UploadPhotoReq up = new UploadPhotoReq();
        up.setPhotoId(ids.getSafeCodes().get(0));
        assertEquals(0, upload(up, image).getiRet());
        return ids.getSafeCodes().get(0);
    }

    /** Sends a request that must succeed. */
    public void send(BaseReq req) {
        assertEquals(0, send(req, BaseRsp.class).getiRet());
    }

    public <T extends BaseRsp> T send(BaseReq req, Class<T> rspClass) {
        return send(req, rspClass, vid);
    }

    /** The upload transport: the packet in the query, the file as the body. */
    public BaseRsp upload(BaseReq req, byte[] body) {
        req.setVid(vid);
        String url = HttpRequester.getInstance().getAlbumUrl() + "jsonPacket?"
                + new String(PacketCodec.encodeRequest(req));
        return PacketCodec.decodeResponse(BaseRsp.class, HttpRequester.getInstance().doRequest(url, body));
    }

    /** A request with this session (vid), straight to the server. */
    @SuppressWarnings("unchecked")
    public static <T extends BaseRsp> T send(BaseReq req, Class<T> rspClass, String vid) {
        req.setVid(vid);
        byte[] data = HttpRequester.getInstance().sendRequest(
                HttpRequester.getInstance().getAlbumUrl() + "jsonPacket", PacketCodec.encodeRequest(req));
        T rsp = (T) PacketCodec.decodeResponse(rspClass, data);
        assertNotNull(rsp);
        return rsp;
    }
}
