package com.tencent.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.tencent.album.business.homeshare.ui.introduction.WelcomeActivity;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.wxapi.WXEntryActivity;

import org.junit.Test;

/**
 * The app's start: the application, the splash, a launch link and the welcome pages.
 */
public class StartJobsTest extends AppTest {

    /** First use: the splash stays 1.5 s, then the welcome pages; Back there opens sign-in. */
    @Test
    public void firstStartGoesThroughWelcomeToSignIn() {
        phone.launch(null).pump(900);
        assertTrue(phone.describe(), phone.top() instanceof MainActivity);
        assertFalse(AccountStore.getInstance().getDeviceCode().isEmpty());

        phone.waitFor(WelcomeActivity.class, 5000);
        assertFalse(MainApplication.getContext().getSharedPreferences("defaultCluster", Context.MODE_PRIVATE)
                .getBoolean("isFirstUse", true));
        phone.back();
        phone.waitFor(WXEntryActivity.class, 5000);
        assertEquals(1, phone.stack.size());
    }

    /** A share link sets the family and the safe-link state only when it has both values. */
    @Test
    public void launchLinkNeedsSafeCodeAndCluster() {
        phone.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://share.example/stdl/QRCode.html?cluster=77&isTest=0&safeCode=")));
        assertEquals("0", MainApplication.getAppClusterId());
        assertFalse(SafeLinkState.getInstance().isSafeLink());

        new Phone().launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://share.example/stdl/QRCode.html?cluster=77&isTest=0&safeCode=a1b2c3")));
        assertEquals("a1b2c3", MainApplication.getAppClusterId());
        assertEquals("77", MainApplication.getClusterDigitalId());
        assertTrue(SafeLinkState.getInstance().isSafeLink());
        SafeLinkState.getInstance().setSafeLink(false); // the flag lives as long as the JVM
    }

    /** The dots page the guide; the entrance text on page 3 opens sign-in. */
    @Test
    public void welcomeDotsAndEntranceText() {
        phone.launch(null);
        phone.waitFor(WelcomeActivity.class, 5000);
        ViewPager pager = (ViewPager) phone.view("viewpager");
        LinearLayout dots = (LinearLayout) phone.view("ll");

        assertTrue(dots.getChildAt(2).performClick());
        phone.pump(300);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(dots.getChildAt(2).isEnabled());

        phone.tap("entranceLogintextView1");
        phone.waitFor(WXEntryActivity.class, 5000);
        assertEquals(1, phone.stack.size());
    }
}
