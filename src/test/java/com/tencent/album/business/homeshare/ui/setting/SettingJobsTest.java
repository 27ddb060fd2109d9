/*
 * Drives the app's settings flows end to end against the album server. Most tests sign in a fresh
 * number and build a family through helpers inherited from AppTest, then tap views by id name on
 * the shared phone field and check preferences, views and real server answers. openSettings is the
 * common entry point. waitUntil polls a Condition while pumping the phone, for work that finishes
 * asynchronously, such as the server config update or clearing the account. Two paths replace
 * phone with a new Phone to model the next app start, and assertLoggedOut holds the checks that
 * both logout paths share.
 */
package com.tencent.album.business.homeshare.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AppComponentFactory;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.album.AppTest;
import com.tencent.album.MainApplication;
import com.tencent.album.Phone;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.common.appmanager.DownloadService;
import com.tencent.album.common.constant.ConstantDefine;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.netmodel.GetUserConfigReq;
import com.tencent.album.component.model.netmodel.GetUserConfigRsp;
import com.tencent.album.wxapi.WXEntryActivity;

import org.junit.Test;

/**
 * Settings and logout from the app's start, signed in to a new family, against the album server.
 */
public class SettingJobsTest extends AppTest {

    /** Signs in a new user, creates a family without a child and opens the settings from the drawer. */
    private SettingActivity openSettings(String number) {
        signInNew(number);
        createFamilyWithoutChild("王家");
        // The pump lets the newly created family's photo list settle before the drawer's
        // settingLayout is tapped; waitFor then hands back the SettingActivity instance, bounded
        // by 5000.
        phone.pump(500);
        phone.tap("settingLayout");
        return phone.waitFor(SettingActivity.class, 5000);
    }

    /** Presses a switch or radio button (they take the click without a click listener). */
    private void press(String idName) {
        // performClick is called on the view itself rather than going through phone.tap, and the
        // short pump afterwards lets posted work from the change run before the test reads
        // preferences.
        phone.view(idName).performClick();
        phone.pump(100);
    }

    private SharedPreferences prefs(String name) {
        // Opens the named preference file through the application context in private mode, so the
        // test reads the same file the app's settings code writes.
        return MainApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The server's answer to a request that needs a session, sent with this vid. */
    private int iRetWithVid(String vid) {
        GetUserConfigReq req = new GetUserConfigReq();
        req.setVid(vid);
        // Sends a GetUserConfigReq carrying only the given vid through the app's UserManager and
        // returns iRet from the reply; the tests treat 0 as a live session and non-zero as one the
        // server refuses.
        return UserManager.getInstance().sendRequest(req, GetUserConfigRsp.class).getiRet();
    }

    private void waitUntil(String what, Condition condition) {
        // Polls with a 20-second wall-clock deadline and calls pump(50) between checks so
        // callbacks can run; a condition that is already true returns without pumping, and a
        // timeout throws an AssertionError that names what was awaited.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            phone.pump(50);
        }
    }

    /**
     * holds is evaluated again on every loop pass, so an implementation must read current state
     * each time rather than a value it captured earlier.
     */
    interface Condition {
        boolean holds();
    }

    @Test
    public void versionLinksAndBack() {
        SettingActivity settings = openSettings("13900000001");
        // The version row must show the app name string immediately followed by
        // ConstantDefine.version, with no separator.
        assertEquals(settings.getString(R.string.app_name) + ConstantDefine.version,
                String.valueOf(((TextView) phone.view("versionInfoTextView")).getText()));

        // tap returns the phone, so the taps chain; each link is recorded in phone.external, which
        // must then hold exactly two ACTION_VIEW intents, in tap order, for the download page and
        // the feedback page.
        phone.tap("updatetextView1").tap("problemTextView");
        assertEquals(2, phone.external.size());
        assertEquals(Intent.ACTION_VIEW, phone.external.get(0).getAction());
        assertEquals("http://downloads.example/web?page=download", phone.external.get(0).getDataString());
        assertEquals(Intent.ACTION_VIEW, phone.external.get(1).getAction());
        assertEquals("http://feedback.example/feedback.html", phone.external.get(1).getDataString());

        phone.tap("backToDrawer");
        phone.waitFor(PhotoListActivity.class, 2000);
    }

    @Test
    public void listStyleFollowedByTheGrid() {
        openSettings("13900000002");
        // radio0 must store 2 in the column preference; after two backs (style screen, then
        // settings) the photo list grid must use that count.
        phone.tap("listStyleTextView");
        phone.waitFor(ListStyleSetActivity.class, 2000);
        press("radio0");
        assertEquals(2, prefs("setting").getInt("column", 0));
        phone.back().back();
        PhotoListActivity list = phone.waitFor(PhotoListActivity.class, 2000);
        GridView grid = ((PullToRefreshGridView) list.findViewById(R.id.gallerydetailgridview)).getRefreshableView();
        assertEquals(2, grid.getNumColumns());

        // The grid reference taken above is checked again after this change, so the test expects
        // the photo list to come back as the same instance, with its grid switched to 4 columns.
        phone.tap("settingLayout").tap("listStyleTextView");
        phone.waitFor(ListStyleSetActivity.class, 2000);
        press("radio1");
        assertEquals(4, prefs("setting").getInt("column", 0));
        phone.back().back();
        phone.waitFor(PhotoListActivity.class, 2000);
        assertEquals(4, grid.getNumColumns());
    }

    @Test
    public void oldManModeStoredSentAndShown() {
        openSettings("13900000003");
        // Turning the switch on must set both the age and init flags at once; the defaults passed
        // to getBoolean are false, so a missing key fails.
        press("switch1");
        assertTrue(prefs("setting").getBoolean("age", false));
        assertTrue(prefs("setting").getBoolean("init", false));
        // The server config changes asynchronously, so getUserConfig is polled until it reports
        // oldManMode 1 or the 20 seconds run out; a null config counts as not yet.
        waitUntil("oldManMode 1 on the server", new Condition() {
            public boolean holds() {
                GetUserConfigRsp rsp = UserManager.getInstance().getUserConfig();
                return rsp != null && rsp.getOldManMode() == 1;
            }
        });

        // The next start opens the family with the member and switch buttons hidden.
        phone = new Phone();
        // launch(null) on a fresh Phone models a cold start, and the stored flag alone must hide
        // the two buttons as INVISIBLE, not GONE.
        phone.launch(null);
        phone.waitFor(PhotoListActivity.class, 10000);
        assertEquals(View.INVISIBLE, phone.view("clusterMemberManage").getVisibility());
        assertEquals(View.INVISIBLE, phone.view("changeClusterButton").getVisibility());

        phone.tap("settingLayout");
        phone.waitFor(SettingActivity.class, 2000);
        // Pressing the switch again turns the mode off; here the defaults are true, so a missing
        // key would fail rather than pass.
        press("switch1");
        assertFalse(prefs("setting").getBoolean("age", true));
        assertFalse(prefs("setting").getBoolean("init", true));
        waitUntil("oldManMode 0 on the server", new Condition() {
            public boolean holds() {
                GetUserConfigRsp rsp = UserManager.getInstance().getUserConfig();
                return rsp != null && rsp.getOldManMode() == 0;
            }
        });
    }

    /** What both logouts leave: the session ended on the server, the account cleared but the device code kept. */
    private void assertLoggedOut(final String oldVid, String deviceCode) {
        // Both logouts must end on WXEntryActivity; the account store and the flag are cleared
        // asynchronously, so they are polled instead of read once.
        phone.waitFor(WXEntryActivity.class, 2000);
        waitUntil("the account cleared", new Condition() {
            public boolean holds() {
                // isFirstUse is read with a false default, so only an explicit true written during
                // logout satisfies the wait.
                return !AccountStore.getInstance().hasVid() && prefs("defaultCluster").getBoolean("isFirstUse", false);
            }
        });
        // The server must now refuse the old vid, which shows that the session ended there and not
        // only on the device.
        assertTrue(iRetWithVid(oldVid) != 0);
        assertNull(AccountStore.getInstance().getUserId());
        assertEquals(deviceCode, AccountStore.getInstance().getDeviceCode());

        // The next start shows the welcome pages and the sign-in screen instead of signing in.
        phone = new Phone();
        openSignIn();
    }

    @Test
    public void logoutFromSettings() {
        openSettings("13900000004");
        // vid and device code are captured before logout so they can be compared afterwards; iRet
        // 0 first shows the session was live.
        String vid = AccountStore.getInstance().getVid();
        String deviceCode = AccountStore.getInstance().getDeviceCode();
        assertNotNull(deviceCode);
        assertEquals(0, iRetWithVid(vid));
        phone.tap("logoutTextView");
        assertLoggedOut(vid, deviceCode);
    }

    @Test
    public void logoutFromJoinOrCreateCluster() {
        // The join-or-create screen reached right after signing in, before any family exists,
        // offers its own logout.
        signInNew("13900000005");
        String vid = AccountStore.getInstance().getVid();
        String deviceCode = AccountStore.getInstance().getDeviceCode();
        assertEquals(0, iRetWithVid(vid));
        phone.tap("txt_logout");
        assertLoggedOut(vid, deviceCode);
    }

    /** Android creates the manifest's services through AppComponentFactory, with the public no-arg constructor. */
    @Test
    public void downloadServiceCreatable() throws Exception {
        Context app = MainApplication.getContext();
        Intent intent = new Intent(app, DownloadService.class);
        // A non-null resolveService shows the manifest declares DownloadService;
        // instantiateService then builds it by class name with the application's class loader.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        assertNotNull(new AppComponentFactory().instantiateService(app.getClassLoader(), DownloadService.class.getName(), intent));
    }
}
