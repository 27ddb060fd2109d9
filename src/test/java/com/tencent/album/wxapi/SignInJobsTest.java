package com.tencent.album.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.AppTest;
import com.tencent.album.MainActivity;
import com.tencent.album.MainApplication;
import com.tencent.album.Phone;
import com.tencent.album.R;
import com.tencent.album.business.function.login.CodePage;
import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;
import com.tencent.album.business.homeshare.ui.introduction.WelcomeActivity;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.business.homeshare.ui.setting.SettingActivity;
import com.tencent.album.common.constant.ACCOUNT_TYPE;
import com.tencent.album.component.broadcast.BroadcastSender;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.cluster.UserInfo;
import com.tencent.album.component.model.cluster.ClusterData;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Properties;

/**
 * Signing in from the app's start against the album server: phone, QQ (wtlogin stand-in), WeChat
 * (SDK stand-in), the avatar, auto sign-in on a later start and the logout broadcast.
 */
public class SignInJobsTest extends AppTest {

    /** Each test starts as a new install: the account store is kept in the JVM between tests. */
    @Before
    public void newInstall() {
        String deviceCode = AccountStore.getInstance().getDeviceCode();
        AccountStore.getInstance().clear();
        AccountStore.getInstance().setDeviceCode(deviceCode);
    }

    /** Waits until the sign-in screen has given way to the next one. */
    private Activity afterSignIn() {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && phone.top() instanceof WXEntryActivity) {
            phone.pump(200);
        }
        return phone.top();
    }

    private Activity qqSignIn(String number, String password) {
        phone.type("qqname", number).type("qqpswd", password).tap("qqloginbutton");
        return afterSignIn();
    }

    /** The signed-in user in the current family, as the server holds it. */
    private UserInfo serverCurrentUser() {
        return ((ClusterData) ClusterDataManager.getInstance().getClusterData(MainApplication.getAppClusterId())
                .get("clusterData")).getCurUser();
    }

    /** Starts the app again as the launcher does, signed in or not. */
    private Phone laterStart() {
        phone = new Phone();
        return phone.launch(null);
    }

    @Test
    public void phoneNumberRefusedCodeCountsDownWrongCodeFails() {
        openSignIn();
        phone.type("phonename", "12345").tap("vertifybutton");
        assertEquals("请输入正确的手机号！", phone.toast());
        assertEquals("", ((TextView) phone.view("phonename")).getText().toString());
        assertTrue(phone.view("vertifybutton").isEnabled());

        phone.type("phonename", "13900000101").tap("vertifybutton");
        Button button = (Button) phone.view("vertifybutton");
        assertFalse(button.isEnabled());
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !button.getText().toString().matches("\\d+s")) {
            phone.pump(100);
        }
        phone.pump(1500);
        assertTrue(button.getText().toString(), button.getText().toString().matches("5\\ds"));
        assertNotNull(server.verifyCodeFor("13900000101"));

        phone.type("phonepswd", "12345").tap("phonelogin");
        end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && ShadowDialog.getLatestDialog().isShowing()) {
            phone.pump(100);
        }
        assertEquals("登录失败，请检查用户名和网络是否有效！", phone.toast());
        assertTrue(phone.top() instanceof WXEntryActivity);
        assertNull(AccountStore.getInstance().getVid());
    }

    /** A new user signs in by phone, then a later start signs in by itself, to JoinOrCreateCluster both times. */
    @Test
    public void phoneSignInThenAutoSignInWithoutFamily() {
        assertTrue(signIn("13900000102") instanceof JoinOrCreateCluster);
        assertEquals("13900000102", AccountStore.getInstance().getPhoneNumber());
        assertEquals(ACCOUNT_TYPE.PHONE.getAccountType(), AccountStore.getInstance().getAccountType().intValue());

        laterStart().waitFor(JoinOrCreateCluster.class, 30000);
    }

    /**
     * No mobile QQ: quick login turns to the QQ view. A picture code is asked: Back fails the
     * sign-in, a wrong code is refused, the right one signs in.
     */
    @Test
    public void qqSignInWithPictureCode() {
        openSignIn();
        phone.tap("quickLogin").pump(800);
        assertNotNull(phone.top().findViewById(R.id.qqloginbutton));
        assertNull(phone.top().findViewById(R.id.phonelogin));

        phone.type("qqname", "20000101").type("qqpswd", "pic:AB12").tap("qqloginbutton");
        phone.waitFor(CodePage.class, 5000);
        phone.back();
        phone.waitFor(WXEntryActivity.class, 5000);
        assertEquals("登录失败，请检查用户名和网络是否有效！", phone.toast());
        // the picture page closed without an answer fails the same way
        phone.type("qqpswd", "pic:EF56").tap("qqloginbutton");
        phone.waitFor(CodePage.class, 5000).finish();
        phone.waitFor(WXEntryActivity.class, 5000);
        assertEquals("登录失败，请检查用户名和网络是否有效！", phone.toast());

        phone.type("qqpswd", "pic:CD34").tap("qqloginbutton");
        CodePage page = phone.waitFor(CodePage.class, 5000);
        assertEquals("请输入图片中的字符", ((TextView) phone.view("image_prompt")).getText().toString());
        assertNotNull(((ImageView) phone.view("code")).getDrawable());
        phone.type("inputCode", "zzzz").tap("btnCode").pump(500);
        assertTrue(phone.top() == page);

        phone.type("inputCode", "cd34").tap("btnCode");
        phone.waitFor(JoinOrCreateCluster.class, 30000);
        assertEquals(ACCOUNT_TYPE.QQ.getAccountType(), AccountStore.getInstance().getAccountType().intValue());
        assertEquals("QQ用户20000101", AccountStore.getInstance().getNickname());
    }

    /**
     * A QQ user makes a family; the logout broadcast closes it and opens sign-in, and signing in
     * again leads to the family's photo list.
     */
    @Test
    public void familyUserSignsInToPhotoListAfterLogoutBroadcast() {
        openSignIn();
        phone.tap("changetoqqlogin").pump(800);
        assertTrue(phone.describe(), qqSignIn("20000102", "secret") instanceof JoinOrCreateCluster);
        createFamilyWithoutChild("我家");

        new BroadcastSender(MainApplication.getContext()).sendLogoutBroadcast();
        phone.waitFor(WXEntryActivity.class, 5000);
        assertEquals(1, phone.stack.size());

        assertTrue(qqSignIn("20000102", "secret") instanceof PhotoListActivity);
    }

    /**
     * A signed-in user whose session the server no longer accepts (the server was started again):
     * the next start sends the logout broadcast and lands on sign-in, where signing in works again.
     */
    @Test
    public void refusedSessionAtStartOpensSignIn() throws Exception {
        assertTrue(signIn("13900000103") instanceof JoinOrCreateCluster);
        restartServer(new Properties());

        laterStart().waitFor(WXEntryActivity.class, 30000);
        assertEquals(1, phone.stack.size());
        phone.type("phonename", "13900000103").tap("vertifybutton");
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && server.verifyCodeFor("13900000103") == null) {
            phone.pump(100);
        }
        phone.type("phonepswd", server.verifyCodeFor("13900000103")).tap("phonelogin");
        assertTrue(phone.describe(), afterSignIn() instanceof JoinOrCreateCluster);
    }

    /**
     * WeChat sign-in: the nickname goes to the server, the WeChat face is uploaded as the avatar,
     * and a later start signs in by itself to the family's photo list. The same WeChat user
     * signing out and in again is back in the family.
     */
    @Test
    public void wechatSignInSendsNicknameAndAvatar() {
        openSignIn();
        phone.tap("wechatlogin");
        phone.waitFor(JoinOrCreateCluster.class, 30000);
        String nickname = AccountStore.getInstance().getNickname();
        assertTrue(nickname, nickname.startsWith("微信用户"));
        createFamilyWithoutChild("我家");

        assertEquals(nickname, serverCurrentUser().getRemark());
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && serverCurrentUser().getAvatarId().isEmpty()) {
            phone.pump(200);
        }
        assertFalse(serverCurrentUser().getAvatarId().isEmpty());

        laterStart().waitFor(PhotoListActivity.class, 30000);
        String userId = AccountStore.getInstance().getUserId();
        phone.tap("changeClusterButton").tap("settingLayout");
        phone.waitFor(SettingActivity.class, 5000);
        phone.tap("logoutTextView");
        phone.waitFor(WXEntryActivity.class, 5000);
        end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && AccountStore.getInstance().hasVid()) {
            phone.pump(200);
        }
        phone.tap("wechatlogin");
        phone.waitFor(PhotoListActivity.class, 30000);
        assertEquals(userId, AccountStore.getInstance().getUserId());
        assertTrue(phone.describe(), phone.texts().contains("我家"));
    }

    /** Not first use and no account: the splash opens sign-in after 1.5 s. */
    @Test
    public void laterStartWithoutAccountOpensSignIn() {
        phone.launch(null).waitFor(WelcomeActivity.class, 5000);
        laterStart().pump(900);
        assertTrue(phone.top() instanceof MainActivity);
        phone.waitFor(WXEntryActivity.class, 5000);
    }
}
