/*
 * Covers three ways a second user joins a family: typing the invite code on the pad, scanning a QR
 * code with the camera, and picking a QR picture from the gallery. It also covers the lock the pad
 * applies after three wrong codes. The tests share state through the family and inviteCode fields.
 * inviterCreates must fill these before inviteLink, typeCode(inviteCode) or assertJoined use them,
 * and it leaves the app signed out, so joinerOpensJoin continues on the sign-in screen. The camera
 * test paints the invite link's QR matrix into a preview frame, while the picture test renders the
 * same matrix into a bitmap saved to the gallery.
 */
package com.tencent.album.business.homeshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.album.AppTest;
import com.tencent.album.MainApplication;
import com.tencent.album.PhoneGallery;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.share.ShareUrlBuilder;
import com.tencent.album.business.homeshare.ui.joincluster.JoinClusterTypeChoice;
import com.tencent.album.business.homeshare.ui.joincluster.JoinClusterViaInviteCodeActivity;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.business.homeshare.ui.qrcode.CaptureActivity;
import com.tencent.album.business.homeshare.ui.qrcode.QRCodeBucketListActivity;
import com.tencent.album.business.homeshare.ui.qrcode.SelectQRCodeImageListActivity;
import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.datamodel.ImageItem;
import com.tencent.album.component.zxing.camera.CameraManager;
import com.tencent.album.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Joining a family from the app's start. The inviter signs in through the
 * screens, creates the family and fetches its invite code with the app's own ClusterDataManager
 * calls (those the create and invite-code screens make), then leaves through JoinOrCreateCluster's
 * logout text; the joiner then signs in on the sign-in screen that opens, in the same app.
 */
public class JoinFamilyJobsTest extends AppTest {

    /**
     * Side in pixels of each QR matrix, and of the square painted into the camera frame, so the
     * preview must be at least this wide and tall.
     */
    private static final int QR_SIZE = 300;

    private ClusterData family;
    private String inviteCode;

    /** The inviter's family and its invite code (GenerateInviteCode's request); returns on the sign-in screen, signed out. */
    private void inviterCreates(String number, String title) {
        // Only sign-in and logout go through the screens; the family itself is made with a direct
        // call and has no child.
        signInNew(number);
        family = ClusterDataManager.getInstance().createCluster(title, QB_EM_CLUSTER_TYPE.CT_NO_CHILD, 0);
        // The code is fetched right away for the family's safe code, so the join tests can type it
        // later.
        inviteCode = ClusterDataManager.getInstance().getClusterInviteCode(family.getSafeCode()).getCode();
        // Logging out lands on WXEntryActivity, where joinerOpensJoin begins.
        phone.tap("txt_logout");
        phone.waitFor(WXEntryActivity.class, 5000);
    }

    /** The invite link that the family's QR code carries (GeneratQrCodeActivity). */
    private String inviteLink() {
        // Needs family set by inviterCreates; the link carries both the safe code and the cluster
        // id.
        return ShareUrlBuilder.getInstance().buildQrCodeUrl(family.getSafeCode(), family.getClusterId());
    }

    /** The joiner signs in on the sign-in screen in front and opens the join choice. */
    private void joinerOpensJoin(String number) {
        // After vertifybutton is tapped, the loop polls server.verifyCodeFor every 50 ms for up to
        // 5 s until a code for this number appears.
        phone.type("phonename", number).tap("vertifybutton");
        long end = System.currentTimeMillis() + 5000;
        while (server.verifyCodeFor(number) == null && System.currentTimeMillis() < end) {
            phone.pump(50);
        }
        // The fetched code is typed as the password, and signing in must reach the join-or-create
        // screen within 10 s.
        phone.type("phonepswd", server.verifyCodeFor(number)).tap("phonelogin");
        phone.waitFor(JoinOrCreateCluster.class, 10000);
        phone.tap("joincluster");
        phone.waitFor(JoinClusterTypeChoice.class, 5000);
    }

    private void typeCode(String code) {
        for (char digit : code.toCharArray()) {
            // The pad's ids differ for zero: '0' taps textView000 and any other digit d taps
            // TextView00d, e.g. '7' taps TextView007.
            phone.tap(digit == '0' ? "textView000" : "TextView00" + digit);
        }
    }

    private void assertJoined() {
        // Joining spans several requests and screens, hence the 30 s budget for the photo list.
        phone.waitFor(PhotoListActivity.class, 30000);
        assertEquals(family.getSafeCode(), MainApplication.getAppClusterId());
        // Two members: the inviter and the joiner.
        assertEquals(2, ClusterDataManager.getInstance().getClusterMember(family.getSafeCode()).getUsers().size());
        assertTrue(phone.describe(), phone.texts().contains(family.getTitle()));
    }

    private static BitMatrix qr(String text) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
    }

    @Test
    public void joinWithInviteCode() {
        inviterCreates("13700000711", "赵家");
        joinerOpensJoin("13700000712");
        phone.tap("joinWithCode");
        phone.waitFor(JoinClusterViaInviteCodeActivity.class, 5000);
        typeCode(inviteCode);
        assertJoined();
    }

    @Test
    public void threeWrongCodesLockThePad() {
        // No family is created in this test, and the typed codes are expected to fail.
        openSignIn();
        joinerOpensJoin("13700000713");
        phone.tap("joinWithCode");
        phone.waitFor(JoinClusterViaInviteCodeActivity.class, 5000);
        String fail = phone.top().getString(R.string.join_cluster_fail);
        // Three rounds type 000000, 000001 and 000002; the toasts are cleared each round, so every
        // check sees that round's join_cluster_fail toast.
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            typeCode("00000" + i);
            phone.pump(1000);
            assertEquals(fail, phone.toast());
        }
        // locked: six more digits are refused at once, also after the pad is opened again
        String forbid = phone.top().getString(R.string.error_input_forbid);
        // Right after the third failure, six more digits get error_input_forbid without any pump,
        // so the refusal is immediate.
        typeCode("123456");
        assertEquals(forbid, phone.toast());
        // Leaving the pad and opening it again must not lift the lock.
        phone.tap("backimageView1");
        phone.waitFor(JoinClusterTypeChoice.class, 5000);
        phone.tap("joinWithCode");
        phone.waitFor(JoinClusterViaInviteCodeActivity.class, 5000);
        // Cleared so that the forbid check needs a toast from the reopened pad.
        ShadowToast.reset();
        typeCode("654321");
        phone.pump(1000);
        assertEquals(forbid, phone.toast());
        assertTrue(phone.top() instanceof JoinClusterViaInviteCodeActivity);
    }

    @Test
    public void joinByScanningTheQrCodeWithTheCamera() throws Exception {
        // A back-facing camera at id 0 with 90 degree orientation is registered before the scanner
        // starts, so the scanner has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        silent();
        inviterCreates("13700000714", "钱家");
        joinerOpensJoin("13700000715");
        phone.tap("joinWithQR");
        phone.waitFor(CaptureActivity.class, 5000);

        // the preview surface comes up and the scanner opens the camera
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) phone.view("preview_view")).getFakeSurfaceHolder();
        // Calls surfaceCreated on every callback the preview view registered, as a real surface
        // coming up would; after this the camera must be previewing.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        phone.pump(100);
        // The opened camera is read from CameraManager's private camera field by reflection.
        Camera camera = ReflectionHelpers.getField(CameraManager.getInstance(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // the camera hands over a preview frame (YUV: the luminance plane first) showing the QR code
        Camera.Size size = camera.getParameters().getPreviewSize();
        // YUV size is a full-resolution luminance plane plus half as many bytes again for chroma:
        // a 640 by 480 preview gives 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts light (220), so the background and chroma are uniform and only
        // luminance carries the code.
        java.util.Arrays.fill(frame, (byte) 220);
        BitMatrix code = qr(inviteLink());
        // Centres the QR square in the frame; for 640 by 480 that gives left (640-300)/2 = 170 and
        // top (480-300)/2 = 90.
        int left = (size.width - QR_SIZE) / 2;
        int top = (size.height - QR_SIZE) / 2;
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                if (code.get(x, y)) {
                    // Each set matrix cell turns dark (20) at row top+y and column left+x of the
                    // luminance plane, which stores size.width bytes per row.
                    frame[(top + y) * size.width + left + x] = 20;
                }
            }
        }
        // Hands the frame to the scanner's preview callback; decoding the link must then complete
        // the join.
        shadowOf(camera).invokePreviewCallback(frame);
        assertJoined();
    }

    @Test
    public void joinWithAQrPictureFromThePhone() throws Exception {
        silent();
        inviterCreates("13700000716", "孙家");
        // The picture carries the same invite link that the camera test paints.
        BitMatrix code = qr(inviteLink());
        Bitmap qrPicture = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Set cells are black and the others white, one bitmap pixel per matrix cell.
                qrPicture.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        String qrPath = PhoneGallery.addPicture("DCIM/Camera", "qr.png", qrPicture, 0);
        // A single-colour picture with no code, in the same folder as the QR picture.
        String skyPath = PhoneGallery.addPicture("DCIM/Camera", "sky.png", 0xff336699, 0);
        joinerOpensJoin("13700000717");
        phone.tap("joinWithQR");
        phone.waitFor(CaptureActivity.class, 5000);

        // a picture without a QR code is refused and the scanner stays
        pickPicture(skyPath);
        // After the refusal the scanner is back on top, with the invalid-picture toast shown.
        phone.waitFor(CaptureActivity.class, 5000);
        assertEquals("请选择有效的二维码图片", phone.toast());

        // Picking the real QR picture then joins the family.
        pickPicture(qrPath);
        assertJoined();
    }

    /** From the scanner: 本地相册 → the folder → the picture. */
    private void pickPicture(String path) {
        // localQR opens the folder list; the first folder is clicked and is expected to hold the
        // picture.
        phone.tap("localQR");
        phone.waitFor(QRCodeBucketListActivity.class, 5000);
        GridView folders = (GridView) phone.view("localalbumgridview");
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        // The picture screen's intent carries the list of shown ImageItems under imagelist.
        SelectQRCodeImageListActivity pictures = phone.waitFor(SelectQRCodeImageListActivity.class, 5000);
        @SuppressWarnings("unchecked")
        List<ImageItem> shown = (List<ImageItem>) pictures.getIntent().getSerializableExtra("imagelist");
        GridView grid = (GridView) phone.view("gridview");
        // Finds the path's index in that list and clicks the grid cell at that index, so the grid
        // order must match the list order.
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).imagePath.equals(path)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        // Gives the decode, and its toast or its join, time to start before the caller waits.
        phone.pump(300);
    }

    /** The phone's ringer is off, so the scanner does not load its beep. */
    private static void silent() {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }
}
