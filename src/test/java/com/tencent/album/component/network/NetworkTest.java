package com.tencent.album.component.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.album.AppTest;
import com.tencent.album.MainApplication;
import com.tencent.album.common.constant.ACCOUNT_TYPE;
import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.common.photodataenums.QB_EM_LOGIN_ERR;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.datahelper.FilePathManager;
import com.tencent.album.component.datahelper.LoginDataManager;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.LoginRsp;
import com.tencent.album.component.task.manager.UploadTaskObject;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The app's network layer against the album server stand-in: packets through
 * BaseDataManager.sendRequest, an upload and its image back, and the codec's failure path.
 */
public class NetworkTest extends AppTest {

    /** A phone number signs in through LoginDataManager; the vid is kept as the app keeps it. */
    private LoginRsp login(String number) {
        // The code request must succeed first: it makes the server hold a code for this number,
        // which verifyCodeFor then reads so login can send it.
        assertEquals(0, LoginDataManager.getInstance().getVerifyCode(number).getiRet());
        return LoginDataManager.getInstance().login(number, ACCOUNT_TYPE.PHONE, null, server.verifyCodeFor(number), null);
    }

    @Test
    public void verifyCodeThenLogin() {
        String number = "13700000001";
        assertEquals(0, LoginDataManager.getInstance().getVerifyCode(number).getiRet());
        String code = server.verifyCodeFor(number);
        // Picks a code that cannot match the real one: if the server issued "000000" the wrong one
        // is "111111", otherwise it is "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        LoginRsp refused = LoginDataManager.getInstance().login(number, ACCOUNT_TYPE.PHONE, null, wrong, null);
        // A refused login still returns a LoginRsp, with the error in iRet and no vid, instead of
        // throwing.
        assertEquals(QB_EM_LOGIN_ERR.ERR_VERIFY_CODE_ERR.swigValue(), refused.getiRet());
        assertNull(refused.getVid());

        LoginRsp rsp = LoginDataManager.getInstance().login(number, ACCOUNT_TYPE.PHONE, null, code, null);
        assertEquals(0, rsp.getiRet());
        assertTrue(rsp.getVid().length() > 0);
    }

    @Test
    public void uploadThenGetImg2GivesTheBytes() throws Exception {
        // The vid goes where the app keeps it, so the createCluster and upload calls that follow
        // are made as this user.
        AccountStore.getInstance().setVid(login("13700000002").getVid());
        ClusterData cluster = ClusterDataManager.getInstance().createCluster("李家", QB_EM_CLUSTER_TYPE.CT_NO_CHILD, 0);
        assertNotNull(cluster);

        // A 64x48 image with one coloured pixel, written as JPEG; these bytes are both what is
        // uploaded and what the fetched original must equal.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0x336699);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        byte[] bytes = jpeg.toByteArray();
        // The upload task needs a real local path as well as the bytes.
        File file = new File(MainApplication.getContext().getCacheDir(), "up.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();

        UploadTaskObject task = new UploadTaskObject();
        task.setLocalFilepath(file.getPath());
        task.setClusterID(cluster.getSafeCode());
        task.setPhotoinfo(new PhotoInfo());
        // The returned PhotoInfo carries the server's photo id, which names the local original
        // file below.
        PhotoInfo uploaded = PhotoDataManager.getInstance().uploadPhoto(task, bytes);
        assertNotNull(uploaded);
        // a family the user is not in gives no photo id, and the upload fails without an exception
        task.setClusterID("nosuch");
        assertNull(PhotoDataManager.getInstance().uploadPhoto(task, bytes));

        // The upload keeps local copies; without the original's the app asks getImg2 and stores its answer there.
        File original = new File(FilePathManager.getInstance().getPhotosDirPath() + File.separator
                + cluster.getSafeCode() + File.separator + uploaded.getPhotoId() + "-original.jpg");
        original.delete();
        PhotoDataManager.getInstance().getPhotoBitmap(cluster.getSafeCode(), uploaded, QB_EM_PIC_QUALITY.PQ_ORIGIN);
        // The original may still be written after getPhotoBitmap returns; this polls every 20 ms
        // until the file reaches the uploaded length or 5 s pass, and the assertion below does the
        // real check.
        long end = System.currentTimeMillis() + 5000;
        while (original.length() < bytes.length && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertArrayEquals(bytes, Files.readAllBytes(original.toPath()));
    }

    @Test
    public void garbageDecodesToNull() {
        // Three failing inputs: text that is not a packet, a packet whose rspData does not decode
        // to a LoginRsp, and null; each gives null without an exception.
        assertNull(PacketCodec.decodeResponse(LoginRsp.class, "not a packet".getBytes()));
        assertNull(PacketCodec.decodeResponse(LoginRsp.class, "{\"funcName\":\"login\",\"rspData\":\"AAAA\"}".getBytes()));
        assertNull(PacketCodec.decodeResponse(LoginRsp.class, null));
    }
}
