package com.tencent.album.business.homeshare.ui.member;

import com.tencent.album.common.constant.ACCOUNT_TYPE;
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

import java.util.ArrayList;
import java.util.Arrays;

import albumserver.AlbumServer;

/**
 * Another family member's phone: signs in by phone number and sends the app's own packets with
 * its own session, straight to the album server (no cache, no app state touched).
 */
class OtherPhone {

    final String vid;

    OtherPhone(AlbumServer server, String number) {
        GetVerifyCodeReq codeReq = new GetVerifyCodeReq();
        codeReq.setPhoneNo(number);
        send(codeReq, BaseRsp.class, null);
        LoginReq login = new LoginReq();
        login.setAccountType(ACCOUNT_TYPE.PHONE);
        login.setUin(number);
        login.setData(server.verifyCodeFor(number));
        vid = send(login, LoginRsp.class, null).getVid();
    }

    <T extends BaseRsp> T send(BaseReq req, Class<T> rspClass) {
        return send(req, rspClass, vid);
    }

    /** Uploads a photo (JPEG bytes) to the family, as the uploader does: an id first, then the file. */
    void uploadPhoto(String safeCode, byte[] jpeg) {
        GetPhotoIdReq idReq = new GetPhotoIdReq();
        idReq.setClusterId(safeCode);
        idReq.setTitles(new ArrayList<String>(Arrays.asList("photo.jpg")));
        idReq.setMd5s(new ArrayList<String>(Arrays.asList(String.valueOf(jpeg.length))));
        idReq.setPhotoTypes(new ArrayList<Integer>(Arrays.asList(0)));
        idReq.setAlbumCodes(new ArrayList<String>(Arrays.asList("")));
        idReq.setCreateTimes(new ArrayList<Long>(Arrays.asList(System.currentTimeMillis() / 1000)));
        UploadPhotoReq upload = new UploadPhotoReq();
        upload.setPhotoId(send(idReq, GetPhotoIdRsp.class).getPhotoIds().get(0));
        upload.setVid(vid);
        HttpRequester.getInstance().doRequest(HttpRequester.getInstance().getAlbumUrl() + "jsonPacket?"
                + new String(PacketCodec.encodeRequest(upload)), jpeg);
    }

    @SuppressWarnings("unchecked")
    static <T extends BaseRsp> T send(BaseReq req, Class<T> rspClass, String vid) {
        req.setVid(vid);
        byte[] data = HttpRequester.getInstance().sendRequest(HttpRequester.getInstance().getAlbumUrl() + "jsonPacket",
                PacketCodec.encodeRequest(req));
        return (T) PacketCodec.decodeResponse(rspClass, data);
    }
}
