package com.tencent.album.business.homeshare.ui.photolist;

import com.tencent.album.FamilyMember;
import com.tencent.album.common.constant.JOIN_CLS_METHOD;
import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.netmodel.AddClusterMemberReq;
import com.tencent.album.component.model.netmodel.CommentReq;
import com.tencent.album.component.model.netmodel.CreateClusterReq;
import com.tencent.album.component.model.netmodel.CreateClusterRsp;
import com.tencent.album.component.model.netmodel.GetPhotoIdReq;
import com.tencent.album.component.model.netmodel.GetPhotoIdRsp;
import com.tencent.album.component.model.netmodel.UploadPhotoReq;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import albumserver.AlbumServer;

/**
 * The relative who makes the family for the main screen's tests, on her own phone: a family with
 * or without a child, photos in it (also in an album), the user's number invited, comments.
 */
class Grandma extends FamilyMember {

    Grandma(AlbumServer server, String number) {
        super(server, number);
    }

    /** Creates a family named by her as 奶奶; with a child (born babyBirth, seconds) it gets the child's album. */
    ClusterData createFamily(String title, String child, long babyBirth) {
        CreateClusterReq req = new CreateClusterReq();
        req.setTitle(title);
        req.setCreatorRemark("奶奶");
        if (child != null) {
            req.setClsType(QB_EM_CLUSTER_TYPE.CT_HAS_CHILD);
            req.setExtraData(child);
            req.setBabyBirth(babyBirth);
            req.setCreateThemeAlbum(1);
        } else {
            req.setClsType(QB_EM_CLUSTER_TYPE.CT_NO_CHILD);
        }
        return send(req, CreateClusterRsp.class).getClusterData();
    }

    /** Adds a relative to the family by phone number, as the invitation from the contacts does. */
    void invite(String safeCode, String number, String remark) {
        AddClusterMemberReq req = new AddClusterMemberReq();
        req.setClusterId(safeCode);
        req.setMethod(JOIN_CLS_METHOD.JCM_CLUSTER_ID);
        req.setNewRemarks(new ArrayList<String>(Arrays.asList(remark)));
        req.setNewPhones(new ArrayList<String>(Arrays.asList(number)));
        send(req);
    }

    /** Uploads a photo of one colour into the family's album ("" for none); returns its safe code. */
    String uploadPhoto(String safeCode, String albumCode, int rgb) {
        GetPhotoIdReq idReq = new GetPhotoIdReq();
        idReq.setClusterId(safeCode);
        idReq.setTitles(new ArrayList<String>(Arrays.asList("photo.jpg")));
        idReq.setMd5s(new ArrayList<String>(Arrays.asList("")));
        idReq.setPhotoTypes(new ArrayList<Integer>(Arrays.asList(0)));
        idReq.setAlbumCodes(new ArrayList<String>(Arrays.asList(albumCode)));
        idReq.setCreateTimes(new ArrayList<Long>(Arrays.asList(System.currentTimeMillis() / 1000)));
        String code = send(idReq, GetPhotoIdRsp.class).getSafeCodes().get(0);
        UploadPhotoReq upload = new UploadPhotoReq();
        upload.setPhotoId(code);
        upload(upload, jpeg(rgb));
        return code;
    }

    void comment(String photoCode, String text) {
        CommentReq req = new CommentReq();
        req.setPhotoId(photoCode);
        req.setAddOrDel(1);
        req.setData(text);
        send(req);
    }

    /** A small JPEG of one colour. */
    static byte[] jpeg(int rgb) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
