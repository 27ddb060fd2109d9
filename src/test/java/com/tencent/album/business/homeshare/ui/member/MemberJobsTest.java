/*
 * Drives the family-member screens end to end. Each test signs this phone in, builds a family on
 * the shared server (directly, or through a FamilyMember acting as another phone), opens the
 * members screen from the photo list, and taps views by id through phone. Results are checked
 * twice: on screen, and on the server through mine, which sends requests with this phone's own
 * session and bypasses the UI. The media provider and the static WeChatOutbox list are reset
 * before each test, and all screens are closed after it, so sent.get(0) is the first share of the
 * current test. Taps are followed by a pump so the app's server round trips finish before anything
 * is asserted.
 */
package com.tencent.album.business.homeshare.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.album.AppTest;
import com.tencent.album.FamilyMember;
import com.tencent.album.MainApplication;
import com.tencent.album.PhoneGallery;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.share.ShareUrlBuilder;
import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;
import com.tencent.album.business.homeshare.ui.contacts.ContactViewWithSliderActivity;
import com.tencent.album.business.homeshare.ui.createguide.FamilyMemberState;
import com.tencent.album.business.homeshare.ui.createguide.withoutbaby.RefactorCreateClusterActivityWithoutBaby;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.business.homeshare.ui.upload.avatar.AvatarBucketListActivity;
import com.tencent.album.business.homeshare.ui.upload.avatar.ConfirmAvatarActivity;
import com.tencent.album.business.homeshare.ui.upload.avatar.SelectAvatarImageInListActivity;
import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.UserInfoEx;
import com.tencent.album.component.model.netmodel.AddClusterMemberReq;
import com.tencent.album.component.model.netmodel.AddClusterMemberRsp;
import com.tencent.album.component.model.netmodel.BaseReq;
import com.tencent.album.component.model.netmodel.BaseRsp;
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
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.FakeMediaProvider;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 家庭成员管理：每个任务从应用启动开始，登录、建家（或被别人的家邀请）后从照片列表的成员按钮进入。
 * 另一位家人在另一台手机上（FamilyMember，真实请求）；通讯录是手机的联系人（PhoneContacts），相册是
 * Robolectric 的 MediaStore；发给微信的内容由 WeChatOutbox 记下。
 */
@Config(shadows = WeChatOutbox.class, instrumentedPackages = "com.tencent.mm.sdk.openapi")
public class MemberJobsTest extends AppTest {

    @Before
    public void phoneStores() {
        // Registers an in-memory media store, so the QR screen's "save to album", the avatar
        // picker and galleryImages all see the same images within one test.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // sent is static and outlives a test; clearing it keeps the indexes used below (0 for the
        // web invite, then 1 and 2) counting from this test's first share.
        WeChatOutbox.sent.clear();
    }

    /** The app's managers are static: end this test's screens so none of them hears the next test. */
    @After
    public void leaveApp() {
        phone.closeAll();
    }

    /** Title, owner, the grid with the other member and the "邀请家人" cell, which opens the invite sheet. */
    @Test
    public void membersScreenShowsTheFamily() {
        createFamily("13900000101", "张家");
        join("13900000102", "李四");
        openMembers();

        assertEquals("张家", text("clusterNameTextview"));
        assertEquals("13900000101", text("ownerNameTextview"));
        // Cells follow the server's member order, and the invite cell always comes last. The
        // creator's cell shows the number as its name.
        assertEquals(Arrays.asList("13900000101", "李四", "邀请家人"), gridCells());
        // 每行 3 格：3 格一行
        assertEquals(DensityUtil.dpToPx(RuntimeEnvironment.getApplication(), 115),
                phone.view("memberList").getLayoutParams().height);

        // Index 2 is the invite cell, because two members come before it.
        tapCell(2);
        assertTrue(phone.texts().containsAll(Arrays.asList("通过通讯录邀请", "通过微信邀请", "通过二维码邀请", "通过邀请码邀请")));
        phone.tapText("通过二维码邀请");
        // waitFor fails if the QR screen has not come up within 3000 ms.
        phone.waitFor(GeneratQrCodeActivity.class, 3000);
    }

    /** The push switch and the creator's privacy switch change the family on the server. */
    @Test
    public void pushAndPrivacySwitchesReachTheServer() {
        createFamily("13900000111", "张家");
        openMembers();

        Switch push = (Switch) phone.view("switch_push");
        // The push switch starts checked. Each click flips it and sends the change, and the 1500
        // ms pump lets that request finish before the server is read.
        assertTrue(push.isChecked());
        push.performClick();
        phone.pump(1500);
        // The test expects the server to report 1 after the switch is turned off and 0 after it is
        // turned back on.
        assertEquals(1, serverFamily().getCmPush());
        push.performClick();
        phone.pump(1500);
        assertEquals(0, serverFamily().getCmPush());

        Switch privacy = (Switch) phone.view("switch_priority");
        // The privacy switch starts unchecked. Turning it on is expected to give 1 on the server,
        // and turning it off to give 10.
        assertFalse(privacy.isChecked());
        privacy.performClick();
        phone.pump(1500);
        assertEquals(1, serverFamily().getClsPri());
        privacy.performClick();
        phone.pump(1500);
        assertEquals(10, serverFamily().getClsPri());
    }

    /** The privacy switch is the creator's: a member who did not create the family sees none. */
    @Test
    public void privacySwitchIsOnlyTheCreators() {
        // false means the other phone uploads no photo, and this phone is only an invited member,
        // not the creator.
        invitedToFamilyOf("13900000121", "赵家", "13900000122", false);
        openMembers();

        // This phone's cell shows "小钱", the remark the creator gave in the invite.
        assertEquals(Arrays.asList("13900000121", "小钱", "邀请家人"), gridCells());
        assertEquals(View.GONE, phone.view("layout_pri_container").getVisibility());
        assertFalse(phone.texts().contains("隐私保护只有家庭创建者可以设置"));
        assertTrue(phone.view("switch_push").isShown());
    }

    /** Contacts with mobile numbers, by pinyin with the side bar; a row picked after a search is invited. */
    @Test
    public void inviteFromContacts() {
        // Four contacts. 李四 also has a short number, and 赵六 has only a landline. The test expects
        // only mobile numbers to be listed, with "-" and "+86" stripped, and 赵六 left out entirely.
        PhoneContacts.install().add("张三", "138-0013-8000").add("李四", "+86-139-0013-9000", "10086")
                .add("Alice", "13700137000").add("赵六", "010-12345678");
        createFamily("13900000131", "张家");
        openMembers();
        phone.tap("contactTextView");
        phone.waitFor(ContactViewWithSliderActivity.class, 3000);

        // Rows are sorted by the pinyin of the name, which puts Alice (A) before 李四 (L) and 张三
        // (Z).
        assertEquals(Arrays.asList("A Alice 13700137000", "L 李四 13900139000", "Z 张三 13800138000"), contactRows());
        // 侧边字母条：按住 L 提示 L，列表跳到 L 的第一位
        View bar = phone.view("sidrbar");
        // The touch is at 11.5/27 of the bar's height, the centre of the twelfth of 27 equal
        // bands. The test expects that band to be L, which shows "L" in the overlay and selects 李四
        // at position 1.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f,
                bar.getHeight() * 11.5f / 27, 0));
        assertEquals("L", text("dialog"));
        assertEquals(1, ((ListView) phone.view("country_lvcountry")).getSelectedItemPosition());

        // "zh" matches only 张三, whose pinyin starts with zhang.
        phone.type("filter_edit", "zh");
        assertEquals(Arrays.asList("Z 张三 13800138000"), contactRows());
        ListView list = (ListView) phone.view("country_lvcountry");
        // The filtered list has a single child, so child 0 at position 0 is 张三.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clearing the filter before confirming checks that the pick survives the list being
        // rebuilt.
        phone.type("filter_edit", "");
        // Confirming sends the invite for the picked contact, and the pump lets it reach the
        // server.
        phone.tap("contactConfirmTextView").pump(1500);

        phone.waitFor(ClusterMemberManagerActivity.class, 3000);
        assertTrue(phone.texts().contains("邀请成功"));
        // Members are read back by remark: the creator's number, then the invited contact's name.
        assertEquals(Arrays.asList("13900000131", "张三"), serverMembers());
        phone.tapText("确定");
        assertFalse(phone.texts().contains("邀请成功"));
    }

    /** WeChat (first photo as thumbnail), the family QR and the service's QR with its shares, the invite code. */
    @Test
    public void inviteByWeChatQrCodeAndInviteCode() throws Exception {
        // true makes the other phone upload a red photo, which the WeChat invite is expected to
        // use as its thumbnail.
        String safeCode = invitedToFamilyOf("13900000141", "赵家", "13900000142", true);
        openMembers();

        // The pump gives the app time to fetch the photo and build the thumbnail before it sends
        // the request to WeChat.
        phone.tap("wechattextView2").pump(1500);
        SendMessageToWX.Req web = WeChatOutbox.sent.get(0);
        assertEquals(0, web.a_5); // 发给好友
        // The shared webpage's link must carry the family's safeCode.
        assertTrue(((WXWebpageObject) web.a_6.a_7).a_4.contains("safeCode=" + safeCode));
        assertEquals("快来加入我们的家庭相册", web.a_6.a_5);
        // The thumbnail bytes are decoded as an image, and their centre must stay near the
        // uploaded red despite re-encoding.
        BufferedImage thumb = ImageIO.read(new ByteArrayInputStream(web.a_6.a_6));
        assertNear(0xCC2020, thumb.getRGB(thumb.getWidth() / 2, thumb.getHeight() / 2));

        phone.tap("generateQRCode");
        phone.waitFor(GeneratQrCodeActivity.class, 3000);
        assertEquals("赵家", text("clusterNameToJoin"));
        // parseQrParam pulls the family code out of the decoded QR text, and it must match the
        // family's safeCode.
        assertEquals(safeCode, ShareUrlBuilder.getInstance().parseQrParam(shownQr()));
        // switchQR swaps in the service's QR. Its text is expected to be marked fromType=qrcode
        // and to carry the same code.
        phone.tap("switchQR").pump(1500);
        String serviceQr = shownQr();
        assertTrue(serviceQr.contains("fromType=qrcode"));
        assertEquals(safeCode, ShareUrlBuilder.getInstance().parseQrParam(serviceQr));

        phone.tap("shareQRcode").tapText("保存到手机相册");
        assertEquals("已保存到手机相册", phone.toast());
        // Saving writes exactly one image into the media store, which started empty in
        // phoneStores.
        assertEquals(1, galleryImages());
        phone.tap("shareQRcode").tapText("分享到微信朋友圈");
        phone.tap("shareQRcode").tapText("分享给微信好友");
        // Index 0 is the web invite, so 1 is the Moments share and 2 is the friend share; the
        // asserted values tell the two apart.
        assertEquals(1, WeChatOutbox.sent.get(1).a_5);
        assertEquals(0, WeChatOutbox.sent.get(2).a_5);
        assertTrue(WeChatOutbox.sent.get(1).a_6.a_7 instanceof WXImageObject);
        // The QQ share needs the short pump before its toast appears.
        phone.tap("shareQRcode").tapText("分享给QQ好友").pump(500);
        assertEquals("分享成功", phone.toast());
        assertEquals(1, galleryImages()); // 分享后删掉为 QQ 存的图

        phone.back();
        phone.waitFor(ClusterMemberManagerActivity.class, 3000);
        phone.tap("generateInviteCode");
        phone.waitFor(GenerateInviteCode.class, 3000);
        phone.pump(1500);
        // The code is split across six text views and is joined in display order.
        String code = "";
        for (String id : new String[]{"codeTextView00", "codeTextView01", "codeTextView02", "codeTextView03",
                "codeTextView04", "codeTextView05"}) {
            code += text(id);
        }
        GetClusterInviteCodeReq req = new GetClusterInviteCodeReq();
        req.setClusterId(safeCode);
        // The same request sent with this phone's session returns the code, which must equal the
        // one shown.
        assertEquals(mine(req, GetClusterInviteCodeRsp.class).getCode(), code);
        assertEquals("71小时", text("limitTextView"));
    }

    /** A member's avatar from the camera, then one's own from the album; both show in the grid. */
    @Test
    public void avatarFromCameraAndFromAlbum() throws Exception {
        // This blue picture is put into the gallery before the app starts, so the album picker can
        // find it later.
        PhoneGallery.addPicture("DCIM/Camera", "me.jpg", 0xff2060c0, 0);
        createFamily("13900000151", "张家");
        join("13900000152", "李四");
        // The activity is kept so that the camera's result can be delivered to it directly.
        ClusterMemberManagerActivity members = openMembers();

        tapCell(1);
        phone.tapText("上传头像").tapText("拍照");
        // phone.external records intents sent outside the app, and the newest one is the camera
        // request.
        Intent capture = phone.external.get(phone.external.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The green JPEG is written to the file the app asked the camera to fill, and RESULT_OK is
        // then delivered as if the camera had returned.
        PhoneGallery.writeJpeg(new File(output.getPath()), 0xff20c040, 0);
        shadowOf(members).receiveResult(capture, Activity.RESULT_OK, null);
        // Upload and grid refresh both need the 2000 ms pump before the toast and avatar are
        // checked.
        phone.pump(2000);
        assertEquals("上传成功", phone.toast());
        // Cell 1's avatar centre must be near the green that was written as the camera photo.
        assertNear(0x20c040, cellAvatarColour(1));

        // Cell 0 is this phone's own cell. The album path goes bucket list, then first bucket,
        // then first image, then the confirm screen.
        tapCell(0);
        phone.tapText("上传头像").tapText("从相册选择");
        phone.waitFor(AvatarBucketListActivity.class, 3000);
        tapGrid("localalbumgridview", 0);
        phone.waitFor(SelectAvatarImageInListActivity.class, 3000);
        tapGrid("gridview", 0);
        phone.waitFor(ConfirmAvatarActivity.class, 3000);
        phone.tap("uploadtoserver");
        phone.waitFor(ClusterMemberManagerActivity.class, 3000);
        phone.pump(2000);
        assertEquals("上传成功", phone.toast());
        // Cell 0's avatar must now be near the blue gallery picture.
        assertNear(0x2060c0, cellAvatarColour(0));
    }

    /** Another member's remark is changed, then the member is deleted after the confirm sheet. */
    @Test
    public void remarkThenDeleteAMember() {
        createFamily("13900000161", "张家");
        join("13900000162", "李四");
        openMembers();

        tapCell(1);
        phone.tapText("修改备注");
        phone.waitFor(ModifyRemarkActivity.class, 3000);
        // The remark editor opens filled with the member's current remark.
        assertEquals("李四", text("remarkEditText"));
        // The new remark is typed with spaces around it, and the server is expected to store "四弟"
        // trimmed.
        phone.type("remarkEditText", " 四弟 ").tap("certainButton");
        phone.waitFor(ClusterMemberManagerActivity.class, 3000);
        phone.pump(500);
        assertEquals(Arrays.asList("13900000161", "四弟"), serverMembers());
        assertEquals(Arrays.asList("13900000161", "四弟", "邀请家人"), gridCells());

        tapCell(1);
        phone.tapText("删除成员");
        // Confirming sends the delete, and the pump lets the server and the grid update.
        phone.tapText("确认删除").pump(1500);
        assertEquals("删除成员成功", phone.toast());
        assertEquals(Arrays.asList("13900000161"), serverMembers());
        assertEquals(Arrays.asList("13900000161", "邀请家人"), gridCells());
    }

    /** Deleting oneself is refused with its toast, before any confirm sheet or request. */
    @Test
    public void deletingOneselfIsRefused() {
        createFamily("13900000171", "张家");
        join("13900000172", "李四");
        openMembers();

        tapCell(0);
        phone.tapText("删除成员");
        // The toast appears straight away, and no confirm text is on screen.
        assertEquals("不能删除自己", phone.toast());
        assertFalse(phone.texts().contains("确认删除"));
        // The pump gives any stray request time to land, so the unchanged member list proves that
        // none was sent.
        phone.pump(500);
        assertEquals(Arrays.asList("13900000171", "李四"), serverMembers());
    }

    /** Set the family's colour (the photo list recolours), then rename it (the photo list shows the name). */
    @Test
    public void colourAndRename() {
        createFamily("13900000181", "张家");
        openMembers();

        phone.tap("colorLayout");
        phone.waitFor(ColorSettingActivity.class, 3000);
        // Tapping a colour returns to the members screen without a confirm step.
        phone.tap("radioButton_color4");
        phone.waitFor(ClusterMemberManagerActivity.class, 3000);
        // Alpha 178 (0xB2) sets the int's sign bit, so the int is negative. Masking with
        // 0xffffffffL gives the unsigned long 0xB2DD5D9C that the server's getColor is compared
        // with.
        int colour = Color.argb(178, 221, 93, 156);
        assertEquals(colour & 0xffffffffL, serverFamily().getColor());
        // The swatch on the members screen shows the same ARGB int.
        assertEquals(colour, ((ColorDrawable) phone.view("colorSelectTextview").getBackground()).getColor());
        // 确定 before any colour is tapped leaves the family's colour alone
        phone.tap("colorLayout");
        phone.waitFor(ColorSettingActivity.class, 3000);
        phone.tap("txt_confirm");
        phone.waitFor(ClusterMemberManagerActivity.class, 3000);
        assertEquals(colour & 0xffffffffL, serverFamily().getColor());
        phone.tap("backLayout");
        phone.waitFor(PhotoListActivity.class, 3000);
        // The photo list's mask takes the family colour after going back.
        assertEquals(colour, ((ColorDrawable) phone.view("colorMask").getBackground()).getColor());

        openMembers();
        phone.tap("clusterNameLayout");
        phone.waitFor(ModifyClusterNameActivity.class, 3000);
        // a name of spaces only is refused, as an empty one is
        phone.type("createClusterName", "   ").tap("createok");
        // After the blank name is submitted and pumped, the rename screen must still be up and the
        // server title unchanged.
        phone.pump(1500);
        phone.waitFor(ModifyClusterNameActivity.class, 3000);
        assertEquals("张家", serverFamily().getTitle());
        phone.type("createClusterName", "张府").tap("createok");
        phone.waitFor(ClusterMemberManagerActivity.class, 3000);
        assertEquals("张府", text("clusterNameTextview"));
        assertEquals("张府", serverFamily().getTitle());
        phone.tap("backLayout");
        phone.waitFor(PhotoListActivity.class, 3000);
        phone.pump(1500);
        // describe() becomes the failure message, so a miss shows what the screen held.
        assertTrue(phone.describe(), phone.texts().contains("张府"));
    }

    /** Exit one family to the other's photo list, then exit the last one to JoinOrCreateCluster. */
    @Test
    public void exitFamilies() {
        // This phone first joins 赵家 as an invited member, then creates 钱家 itself, which the app
        // then shows.
        String zhao = invitedToFamilyOf("13900000191", "赵家", "13900000192", false);
        phone.tapText("创建家庭");
        phone.waitFor(FamilyMemberState.class, 5000);
        phone.tap("withoutBaby");
        phone.waitFor(RefactorCreateClusterActivityWithoutBaby.class, 5000);
        phone.type("createClusterName", "钱家").tap("createok");
        phone.waitFor(PhotoListActivity.class, 5000);
        phone.pump(1500);
        assertTrue(phone.texts().contains("钱家"));
        openMembers();

        // Leaving 钱家 is expected to land on the remaining family's photo list.
        phone.tap("exitClusterButton").tapText("确认退出");
        phone.waitFor(PhotoListActivity.class, 5000);
        phone.pump(2000);
        assertTrue(phone.describe(), phone.texts().contains("赵家"));
        // The server must list only 赵家's code for this phone.
        assertEquals(Arrays.asList(zhao), myFamilies());

        openMembers();
        phone.tap("exitClusterButton").tapText("确认退出");
        // Leaving the last family ends on the join-or-create screen with no families on the
        // server.
        phone.waitFor(JoinOrCreateCluster.class, 5000);
        assertEquals(new ArrayList<String>(), myFamilies());
    }

    // ------------------------------------------------------------------ helpers

    /** From the app's start: a new user creates a family and lands on its photo list. */
    private void createFamily(String number, String family) {
        signInNew(number);
        createFamilyWithoutChild(family);
    }

    /**
     * Someone on another phone creates a family (with a red photo if asked) and invites this phone's
     * number as "小钱"; this phone then signs in and lands on that family's photo list. Returns its safeCode.
     */
    private String invitedToFamilyOf(String creator, String family, String number, boolean withPhoto) {
        // A second account on the same server stands in for another person's phone.
        FamilyMember other = new FamilyMember(server, creator);
        CreateClusterReq create = new CreateClusterReq();
        create.setTitle(family);
        // The safeCode from the create response identifies the family in every later request.
        String safeCode = other.send(create, CreateClusterRsp.class).getClusterData().getSafeCode();
        if (withPhoto) {
            other.uploadPhoto(safeCode, awtJpeg(0xCC2020));
        }
        AddClusterMemberReq invite = new AddClusterMemberReq();
        invite.setClusterId(safeCode);
        // Remarks and phones are parallel lists: one invitee, remark "小钱".
        invite.setNewRemarks(new ArrayList<String>(Arrays.asList("小钱")));
        invite.setNewPhones(new ArrayList<String>(Arrays.asList(number)));
        // iRet 0 is what the test treats as a successful invite.
        assertEquals(0, other.send(invite, AddClusterMemberRsp.class).getiRet());
        // Signing in after the invite means the family already exists at sign-in, so the app opens
        // its photo list.
        signIn(number);
        phone.waitFor(PhotoListActivity.class, 5000);
        return safeCode;
    }

    /** The photo list's member button. */
    private ClusterMemberManagerActivity openMembers() {
        // The first pump lets the photo list finish loading before the tap. The second lets the
        // members screen's own requests finish.
        phone.pump(1000);
        phone.tap("clusterMemberManage");
        ClusterMemberManagerActivity a = phone.waitFor(ClusterMemberManagerActivity.class, 5000);
        phone.pump(1000);
        return a;
    }

    /** Someone on another phone joins the family the app shows. */
    private void join(String number, String remark) {
        // getAppClusterId is the family the app currently shows, so this must run after the app
        // has landed on a family.
        assertEquals(0, new FamilyMember(server, number).join(MainApplication.getAppClusterId(), remark).getiRet());
    }

    /** A request with this phone's session, straight to the server. */
    private <T extends BaseRsp> T mine(BaseReq req, Class<T> rspClass) {
        // Uses the app's stored session id, so the server answers as it would to this phone's
        // account.
        return FamilyMember.send(req, rspClass, AccountStore.getInstance().getVid());
    }

    /**
     * Reads the family the app currently shows, as the server holds it.
     */
    private ClusterData serverFamily() {
        GetClusterData_v2Req req = new GetClusterData_v2Req();
        req.setClsCode(MainApplication.getAppClusterId());
        return mine(req, GetClusterData_v2Rsp.class).getClusterData();
    }

    /**
     * Returns the members' remarks in server order. Each user entry is cast to UserInfoEx.
     */
    private List<String> serverMembers() {
        GetClusterMemberReq req = new GetClusterMemberReq();
        req.setClusterId(MainApplication.getAppClusterId());
        List<String> out = new ArrayList<String>();
        for (Object u : mine(req, GetClusterMemberRsp.class).getMemberData().getUsers()) {
            out.add(((UserInfoEx) u).getUserinfo().getRemark());
        }
        return out;
    }

    /**
     * Returns the safe codes of every family the server lists for this phone's account.
     */
    private List<String> myFamilies() {
        List<String> out = new ArrayList<String>();
        for (ClusterData c : mine(new GetClusterListReq(), GetClusterListRsp.class).getClusters()) {
            out.add(c.getSafeCode());
        }
        return out;
    }

    private String text(String id) {
        // Fails with a ClassCastException if the view with that id is not a TextView.
        return ((TextView) phone.view(id)).getText().toString();
    }

    /**
     * Reads only the grid's laid-out children, which holds every cell as long as the whole grid is
     * on screen.
     */
    private List<String> gridCells() {
        GridView grid = (GridView) phone.view("memberList");
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.membernickname)).getText().toString());
        }
        return out;
    }

    private void tapCell(int position) {
        tapGrid("memberList", position);
    }

    private void tapGrid(String id, int position) {
        GridView grid = (GridView) phone.view(id);
        // Passes the child at the same index as position, which matches while the first visible
        // item is item 0. The 200 ms pump lets the resulting sheet or screen open.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        phone.pump(200);
    }

    /** The centre colour (RGB) of the avatar a grid cell shows. */
    private int cellAvatarColour(int position) {
        // The avatar is assumed to be a BitmapDrawable. getPixel returns ARGB, and assertNear
        // ignores the alpha byte.
        GridView grid = (GridView) phone.view("memberList");
        ImageView avatar = (ImageView) grid.getChildAt(position).findViewById(R.id.memberavatarcircleImageView1);
        Bitmap b = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The colour is this one, give or take what JPEG and scaling change. */
    private static void assertNear(int rgb, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red, and each channel must be within 15. For
        // example, 0x20c040 against 0x1fc244 differs by 1, 2 and 4, so it passes.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((rgb >> shift & 0xff) - (actual >> shift & 0xff)) < 16);
        }
    }

    /** Rows of the contact list: section letter (or "-"), name, number. */
    private List<String> contactRows() {
        ListView list = (ListView) phone.view("country_lvcountry");
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The section letter is visible only on a section's first row. Other rows report "-".
            TextView catalog = (TextView) row.findViewById(R.id.catalog);
            out.add((catalog.getVisibility() == View.VISIBLE ? catalog.getText() : "-") + " "
                    + ((TextView) row.findViewById(R.id.title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.phoneNumberTextView)).getText());
        }
        return out;
    }

    /** The text of the QR code the QR screen shows. */
    private String shownQr() throws Exception {
        // The ARGB pixels are handed to ZXing as luminance. decode throws if it finds no QR code,
        // so a blank image fails the test.
        Bitmap bm = ((BitmapDrawable) ((ImageView) phone.view("qrcodeImageView")).getDrawable()).getBitmap();
        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] pixels = new int[w * h];
        bm.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
                .getText();
    }

    private int galleryImages() {
        // Counts every image row in the media store without filtering.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** A photo as another phone would upload it. */
    private static byte[] awtJpeg(int rgb) {
        try {
            // A 640x480 image filled with one colour is encoded as JPEG. Any failure is rethrown
            // unchecked so the call can sit inside an expression.
            BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(new java.awt.Color(rgb));
            g.fillRect(0, 0, 640, 480);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
