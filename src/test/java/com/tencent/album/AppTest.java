package com.tencent.album;

import android.app.Activity;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;
import com.tencent.album.business.homeshare.ui.createguide.FamilyMemberState;
import com.tencent.album.business.homeshare.ui.createguide.withoutbaby.RefactorCreateClusterActivityWithoutBaby;
import com.tencent.album.business.homeshare.ui.introduction.WelcomeActivity;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.wxapi.WXEntryActivity;

import java.io.IOException;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import albumserver.AlbumServer;

/**
 * Base of the app's tests: the album server from stubs/ runs in-process, album.server points the
 * app at it, and a {@link Phone} starts the app from its launcher. Each test class runs in a fresh
 * JVM (surefire reuseForks=false), so the app's static state starts empty.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static AlbumServer server;
    /** The server runs with settings of a test's own: the next test gets a plain one. */
    private static boolean published;
    protected Phone phone;

    @Before
    public void startServer() throws Exception {
        if (server == null || published) {
            System.setProperty("java.awt.headless", "true");
            restartServer(new Properties());
        }
        phone = new Phone();
    }

    /**
     * Starts the album server again, as its operator does, with these settings (albumserver.*):
     * its users, sessions and families start empty.
     */
    protected static void restartServer(Properties settings) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new AlbumServer(settings);
        published = !settings.isEmpty();
        System.setProperty("album.server", "http://127.0.0.1:" + server.start(0));
    }

    /**
     * LocalBroadcastManager keeps the first application it saw in a static; each test has a new
     * application, whose receivers (MainApplication's logout receiver) must get its own.
     */
    @After
    public void forgetLocalBroadcastManager() {
        phone.closeAll();
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** First start: the splash, the welcome pages, then the sign-in screen. */
    protected WXEntryActivity openSignIn() {
        phone.launch(null);
        phone.waitFor(WelcomeActivity.class, 20000);
        phone.back();
        return phone.waitFor(WXEntryActivity.class, 20000);
    }

    /** Signs in with a phone number and the code the server logged; returns the screen that follows. */
    protected Activity signIn(String number) {
        openSignIn();
        phone.type("phonename", number).tap("vertifybutton").pump(500);
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && server.verifyCodeFor(number) == null) {
            phone.pump(100); // 机器忙时验证码请求要多等一会
        }
        phone.type("phonepswd", server.verifyCodeFor(number)).tap("phonelogin");
        end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && phone.top() instanceof WXEntryActivity) {
            phone.pump(200);
        }
        return phone.top();
    }

    /** Signs in a new user with no family: lands on JoinOrCreateCluster. */
    protected JoinOrCreateCluster signInNew(String number) {
        signIn(number);
        return phone.waitFor(JoinOrCreateCluster.class, 20000);
    }

    /** From JoinOrCreateCluster: creates a family without a child through the screens; lands on its photo list. */
    protected PhotoListActivity createFamilyWithoutChild(String familyName) {
        phone.tap("createcluster");
        phone.waitFor(FamilyMemberState.class, 20000);
        phone.tap("withoutBaby");
        phone.waitFor(RefactorCreateClusterActivityWithoutBaby.class, 20000);
        phone.type("createClusterName", familyName).tap("createok");
        return phone.waitFor(PhotoListActivity.class, 30000);
    }
}
