/*
 * Drives the main screen end to end against the test server. Each test first has grandma build a
 * family through MainScreenTest's helpers, then signs in with signInToMain, works the screen by
 * view id names through phone, and checks both what is drawn and what grandma reads back from the
 * server. Network replies and image loads arrive while the phone is pumped, so checks on them go
 * through waitUntil rather than a single assertion. The tests share the grandma field and the
 * phone. A test that assigns a new Phone starts the app again from scratch, while grandma and the
 * server keep their data.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.Phone;
import com.tencent.album.PhoneGallery;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.business.homeshare.ui.FlashAnimationActivity;
import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;
import com.tencent.album.business.homeshare.ui.createguide.FamilyMemberState;
import com.tencent.album.business.homeshare.ui.details.PhotoDetailsViewActivity;
import com.tencent.album.business.homeshare.ui.group.filterlist.PhotoListAfterFilter;
import com.tencent.album.business.homeshare.ui.joincluster.JoinClusterViaInviteCodeActivity;
import com.tencent.album.business.homeshare.ui.member.WeChatOutbox;
import com.tencent.album.business.homeshare.ui.qrcode.CaptureActivity;
import com.tencent.album.business.homeshare.ui.setting.SettingActivity;
import com.tencent.album.business.homeshare.ui.upload.avatar.AvatarBucketListActivity;
import com.tencent.album.business.homeshare.ui.upload.avatar.ConfirmAvatarActivity;
import com.tencent.album.business.homeshare.ui.upload.avatar.SelectAvatarImageInListActivity;
import com.tencent.album.business.homeshare.ui.upload.photo.SelectPhotoFromAlbumActivity;
import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.cluster.UserInfoEx;
import com.tencent.album.component.model.netmodel.FavorReq;
import com.tencent.album.component.model.netmodel.GetClusterData_v2Req;
import com.tencent.album.component.model.netmodel.GetClusterData_v2Rsp;
import com.tencent.album.component.model.netmodel.GetClusterMemberReq;
import com.tencent.album.component.model.netmodel.GetClusterMemberRsp;
import com.tencent.album.component.model.netmodel.RemoveClusterMemberReq;
import com.tencent.album.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen from the app's start: the photos, timeline and albums tabs, the family
 * drawer, the family cover and the dynamic album page.
 */
public class PhotoListJobsTest extends MainScreenTest {

    /** Title, cover hint, theme colours and the grid; a pull brings the family's new photo. */
    @Test
    public void photosTab() {
        // Two colours give two photos, so signInToMain waits until the grid adapter holds exactly
        // 2 cells.
        ClusterData family = family("13500000801", "13500000901", "张家", 0x3060c0, 0x30c060);
        signInToMain("13500000901", 2);
        assertEquals("张家", text("clusterName"));
        assertEquals(View.VISIBLE, phone.view("coverTextView").getVisibility());
        assertEquals(4, grid("gallerydetailgridview").getNumColumns());

        // another photo on the server shows after a pull of the grid
        grandma.uploadPhoto(family.getSafeCode(), "", 0xc03060);
        // pull drags down 500 px from the top of the grid and lets go. waitForGrid(3) only checks
        // the adapter count, so the next wait is still needed to know that the images were drawn.
        pull("gallerydetailgridview");
        waitForGrid(3);
        waitUntil("the three thumbnails", new Condition() {
            public boolean holds() {
                GridView photos = grid("gallerydetailgridview");
                for (int i = 0; i < photos.getChildCount(); i++) {
                    // One cell whose topicImage has no drawable yet makes the condition false, so
                    // the phone keeps pumping until every visible thumbnail has loaded.
                    if (((ImageView) photos.getChildAt(i).findViewById(R.id.topicImage)).getDrawable() == null) {
                        return false;
                    }
                }
                // All three cells must be laid out as children. An adapter of 3 with only 2
                // children drawn fails here.
                return photos.getChildCount() == 3;
            }
        });

        // the theme: the family's colour from the drawer; the tabs not chosen show it whitened
        int cover = ClusterThemeColors.getCoverColor();
        // The mask must carry the cover colour exactly, as ClusterThemeColors reports it.
        assertEquals(cover, ((ColorDrawable) phone.view("colorMask").getBackground()).getColor());
        // getCurrent picks the drawable for the tab's present (unchosen) state. Every channel,
        // alpha included, must be strictly greater than the cover's. For example, a cover red of
        // 0x30 needs a tab red of at least 0x31. The alpha check can only pass if the cover colour
        // is less than fully opaque.
        int tab = ((ColorDrawable) phone.view("radioButton_timeline").getBackground().getCurrent()).getColor();
        assertTrue(Integer.toHexString(tab), Color.red(tab) > Color.red(cover) && Color.green(tab) > Color.green(cover)
                && Color.blue(tab) > Color.blue(cover) && Color.alpha(tab) > Color.alpha(cover));
    }

    /**
     * The family the app last showed is gone (the user was taken out): the next start goes
     * to JoinOrCreateCluster; signed out there, the next user's family shows on the main screen.
     */
    @Test
    public void familyGoneAtStartGoesToJoinOrCreate() {
        ClusterData family = family("13500000802", "13500000902", "张家", 0x3060c0);
        signInToMain("13500000902", 1);
        // Backing out leaves the main screen, so the removal below happens while the app is not
        // showing.
        phone.back();
        RemoveClusterMemberReq remove = new RemoveClusterMemberReq();
        // The user joined under the remark "儿子" given by family(), and cuidOf finds the user's
        // member id by that remark.
        remove.setCuids(new ArrayList<String>(Arrays.asList(cuidOf(family.getSafeCode(), "儿子"))));
        grandma.send(remove);

        // A fresh Phone stands for a new start of the app. The last shown family is now gone, so
        // the start must land on JoinOrCreateCluster.
        phone = new Phone();
        phone.launch(null);
        phone.waitFor(JoinOrCreateCluster.class, 20000);

        // grandma is already set, so family() reuses her and ignores the number passed. This
        // builds a second family that invites another number.
        family("13500000802", "13500000922", "李家", 0xc03060);
        phone.tap("txt_logout");
        phone.waitFor(WXEntryActivity.class, 20000);
        // Taps vertifybutton to ask for a code, then types the code the test server issued for
        // that number.
        phone.type("phonename", "13500000922").tap("vertifybutton").pump(500);
        phone.type("phonepswd", server.verifyCodeFor("13500000922")).tap("phonelogin");
        phone.waitFor(PhotoListActivity.class, 20000);
        waitForGrid(1);
        // Both families hold one photo, so waitForGrid(1) cannot tell them apart. Only the title
        // shows which family loaded.
        waitUntil("the next user's family", new Condition() {
            public boolean holds() {
                return "李家".equals(text("clusterName"));
            }
        });
    }

    /** The member id (cuid) of the family member so named, as grandma sees it. */
    private String cuidOf(String safeCode, String remark) {
        // Reads the member list as grandma and returns the cuid of the first member whose remark
        // matches. With no match it fails the test rather than returning null.
        GetClusterMemberReq req = new GetClusterMemberReq();
        req.setClusterId(safeCode);
        for (UserInfoEx u : grandma.send(req, GetClusterMemberRsp.class).getMemberData().getUsers()) {
            if (remark.equals(u.getUserinfo().getRemark())) {
                return u.getUserinfo().getCuid();
            }
        }
        throw new AssertionError("no member " + remark);
    }

    /** The timeline shows grandma's uploads as one run and her comment; its photo opens the viewer there; a pull brings her like. */
    @Test
    public void timelineTab() {
        ClusterData family = family("13500000803", "13500000903", "张家", 0x3060c0, 0x30c060);
        List<PhotoInfo> photos = serverPhotos(family.getSafeCode());
        // The photo at index 1 in the server's order gets the comment. The viewer check below
        // expects that same index.
        PhotoInfo commented = photos.get(1);
        // The comment is made before sign-in, so the first timeline load already includes it.
        grandma.comment(commented.getSafeCode(), "真好看");
        signInToMain("13500000903", 2);

        phone.tap("radioButton_timeline");
        final ListView timeline = (ListView) list("dynamicListView");
        waitUntil("two timeline rows", new Condition() {
            public boolean holds() {
                // Expects one row for grandma's two uploads and one for her comment. The adapter
                // may be null until the first reply arrives.
                return timeline.getAdapter() != null && timeline.getAdapter().getCount() == 2;
            }
        });
        // rows draws every row through the adapter, so rows off screen are counted too.
        List<String> shown = rows(timeline);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("奶奶", "评论照片", "真好看", "上传了2张照片")));

        // rowWith returns an adapter position. Subtracting the first visible position turns it
        // into the child index that getChildAt needs.
        View row = timeline.getChildAt(rowWith(timeline, "评论照片") - timeline.getFirstVisiblePosition());
        assertTrue(row.findViewById(R.id.commentPhotoImageView).performClick());
        PhotoDetailsViewActivity viewer = phone.waitFor(PhotoDetailsViewActivity.class, 20000);
        assertEquals(1, viewer.getIntent().getIntExtra("imagePosition", -1));
        phone.back();
        phone.waitFor(PhotoListActivity.class, 20000);

        FavorReq favor = new FavorReq();
        // A like on the first photo appears only after the pull reloads the timeline.
        favor.setPhotoId(photos.get(0).getSafeCode());
        grandma.send(favor);
        pull("dynamicListView");
        waitUntil("the like in the timeline", new Condition() {
            public boolean holds() {
                return rows(timeline).contains("对照片点赞");
            }
        });
    }

    /** The albums tab, a new album (an empty name refused) and the child's album by date with the age. */
    @Test
    public void albumsTab() {
        grandma = new Grandma(server, "13500000804");
        // The birth date is 400 days ago, in seconds. That is 365 days plus 35, which the age
        // check below reads as 1 year and 1 month.
        long birth = System.currentTimeMillis() / 1000 - 400 * 86400L;
        ClusterData family = grandma.createFamily("小明的家", "小明", birth);
        AlbumData theme = null;
        GetClusterData_v2Req req = new GetClusterData_v2Req();
        req.setClsCode(family.getSafeCode());
        // The loop keeps the last album the server returns, and one photo goes into it. The other
        // photo goes in with an empty album code.
        for (AlbumData a : grandma.send(req, GetClusterData_v2Rsp.class).getAlbums()) {
            theme = a;
        }
        grandma.uploadPhoto(family.getSafeCode(), theme.getAlbumCode(), 0x3060c0);
        grandma.uploadPhoto(family.getSafeCode(), "", 0x30c060);
        grandma.invite(family.getSafeCode(), "13500000904", "爸爸");
        signInToMain("13500000904", 2);

        phone.tap("radioButton_albums");
        GridView albums = grid("albumGrid");
        // cellTitles draws each cell through the adapter and reads its ItemText. The last cell is
        // the new album button.
        assertEquals(Arrays.asList("全部照片", "人脸", "小明", "新建相册"), cellTitles(albums));

        // Position 3 is 新建相册. Confirming with no name typed must only toast and stay on the page.
        tapItem(albums, 3);
        phone.waitFor(CreateAlbumActivity.class, 20000);
        phone.tap("createok");
        assertEquals("请输入相册名称！", phone.toast());
        phone.type("createClusterName", "旅行").tap("createok");
        phone.waitFor(PhotoListActivity.class, 20000);
        phone.pump(500);
        // The albums grid object from before is reused. The new album comes before the 新建相册 cell.
        assertEquals(Arrays.asList("全部照片", "人脸", "小明", "旅行", "新建相册"), cellTitles(albums));

        // Position 2 is the child's album. 我知道了 dismisses its hint before the dates are read.
        tapItem(albums, 2);
        phone.waitFor(ClusterPhotoTimeLineActivity.class, 20000);
        phone.tapText("我知道了");
        final ListView days = (ListView) phone.view("listView_timeLine");
        waitUntil("the child's photos by date", new Condition() {
            public boolean holds() {
                return days.getAdapter() != null && days.getAdapter().getCount() == 1;
            }
        });
        phone.pump(300);
        String age = ((TextView) days.getChildAt(0).findViewById(R.id.txt_baby_age)).getText().toString();
        // startsWith lets further text follow the years and months in the age label.
        assertTrue(age, age.startsWith("1岁1个月"));
        assertEquals("小明", text("clusterName"));
    }

    private List<String> cellTitles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            titles.add(((TextView) cell.findViewById(R.id.ItemText)).getText().toString());
        }
        return titles;
    }

    /** The drawer lists the families; another loads its photos; its header hides the list; its entries open their screens. */
    @Test
    public void familyDrawer() {
        ClusterData zhang = family("13500000805", "13500000905", "张家", 0x3060c0, 0x30c060);
        // Both families come from the same grandma. The one created last is what the main screen
        // opens on, with its single photo.
        family("13500000805", "13500000905", "李家", 0xc03060);
        signInToMain("13500000905", 1);
        assertEquals("李家", text("clusterName"));

        phone.tap("changeClusterButton");
        ListView families = (ListView) phone.view("clusterlistView");
        assertEquals(2, families.getAdapter().getCount());
        tapItem(families, rowWith(families, "张家"));
        waitForGrid(2);
        assertEquals("张家", text("clusterName"));
        // Choosing a family from the drawer also makes its safe code the app's current cluster id.
        assertEquals(zhang.getSafeCode(), MainApplication.getAppClusterId());

        phone.tap("changeClusterButton");
        // Each tap on the header toggles the family list between GONE and VISIBLE.
        phone.tap("cluster_section_layout");
        assertEquals(View.GONE, families.getVisibility());
        phone.tap("cluster_section_layout");
        assertEquals(View.VISIBLE, families.getVisibility());

        // Granting the camera permission lets the scanner screen open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT); // the scanner beeps otherwise
        opens("createLayout", FamilyMemberState.class);
        opens("inviteLayout", JoinClusterViaInviteCodeActivity.class);
        opens("scanLayout", CaptureActivity.class);
        opens("settingLayout", SettingActivity.class);
        opens("localAlbumLayout", SelectPhotoFromAlbumActivity.class);
    }

    /**
     * Opens a screen from the drawer, backs out, and waits for the main screen again, so the calls
     * can be chained in order.
     */
    private void opens(String idName, Class<? extends Activity> screen) {
        phone.tap(idName);
        phone.waitFor(screen, 20000);
        phone.back();
        phone.waitFor(PhotoListActivity.class, 20000);
    }

    /** The family cover from the camera, then from the phone's album, goes to the server. */
    @Test
    public void familyCover() throws Exception {
        // One phone image means the album picker below shows one bucket and one image, both at
        // position 0.
        PhoneGallery.install(0x20c040);
        ClusterData family = family("13500000806", "13500000906", "张家", 0x3060c0);
        PhotoListActivity main = signInToMain("13500000906", 1);

        phone.tap("familyCover").tapText("拍照上传家庭封面");
        // phone.external records intents sent outside the app. The last one is the camera request.
        Intent capture = phone.external.get(phone.external.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera: it writes a JPEG to the EXTRA_OUTPUT path, then hands the
        // screen a RESULT_OK result.
        new File(output.getPath()).getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(output.getPath());
        out.write(Grandma.jpeg(0xcc3355));
        out.close();
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        final String safeCode = family.getSafeCode();
        waitUntil("the cover on the server", new Condition() {
            public boolean holds() {
                return serverFamily(safeCode).getCoverImg() != null;
            }
        });
        // The first cover's safe code is kept so the second wait can tell when the cover has been
        // replaced.
        final String first = serverFamily(safeCode).getCoverImg().getSafeCode();
        // The pull reloads the family, so the cover hint hides now that a cover exists.
        pull("gallerydetailgridview");
        waitUntil("the cover hint hidden", new Condition() {
            public boolean holds() {
                return phone.view("coverTextView").getVisibility() != View.VISIBLE;
            }
        });

        phone.tap("familyCover").tapText("从相册选择家庭封面");
        phone.waitFor(AvatarBucketListActivity.class, 20000);
        // Position 0 in each picker is the single installed image and its bucket.
        tapItem((AdapterView<?>) phone.view("localalbumgridview"), 0);
        phone.waitFor(SelectAvatarImageInListActivity.class, 20000);
        tapItem((AdapterView<?>) phone.view("gridview"), 0);
        phone.waitFor(ConfirmAvatarActivity.class, 20000);
        phone.tap("uploadtoserver");
        phone.waitFor(PhotoListActivity.class, 20000);
        // This is polled until the server's cover safe code differs from the first one.
        waitUntil("the second cover on the server", new Condition() {
            public boolean holds() {
                return !first.equals(serverFamily(safeCode).getCoverImg().getSafeCode());
            }
        });
    }

    /** The dynamic album page from 全部照片; its shares to WeChat ask the page for its data. */
    @Test
    @Config(shadows = WeChatOutbox.class, instrumentedPackages = "com.tencent.mm.sdk.openapi")
    public void flashAnimation() {
        // sent is a static list on the WeChatOutbox shadow, so it is cleared first to drop entries
        // from earlier tests.
        WeChatOutbox.sent.clear();
        family("13500000813", "13500000913", "张家", 0x3060c0, 0x30c060);
        signInToMain("13500000913", 2);
        phone.tap("radioButton_albums");
        // Position 0 is 全部照片, which opens the filtered photo list. There all photos are selected
        // for the dynamic album.
        tapItem(grid("albumGrid"), 0);
        phone.waitFor(PhotoListAfterFilter.class, 20000);
        phone.pump(1000);
        phone.tap("dynamicTextView").tap("allSelectTextView").tap("confirmTextView");
        FlashAnimationActivity flash = phone.waitFor(FlashAnimationActivity.class, 20000);
        WebView page = (WebView) phone.view("webview");
        // The page must have loaded the uri that the activity was started with.
        assertEquals(flash.getIntent().getStringExtra("uri"), shadowOf(page).getLastLoadedUrl());

        shareFromPage(page, "微信好友");
        // The first share is the only entry in the list. Its fields are read as they stand: a_5
        // for the target, and a_6 for the message with its title, its non-empty a_6 bytes, and the
        // page object a_7.
        SendMessageToWX.Req share = WeChatOutbox.sent.get(0);
        assertEquals(0, share.a_5); // 发给好友
        assertEquals(flash.getIntent().getStringExtra("uri"), ((WXWebpageObject) share.a_6.a_7).a_4);
        assertEquals("张家的影集", share.a_6.a_5);
        assertTrue(share.a_6.a_6.length > 0);

        // 去微信再回来：页面还在，朋友圈的分享再问一次页面
        phone.home().reopen();
        // Returning from the background must keep the same WebView alive, so a second share can
        // still ask the page for its data.
        assertFalse(shadowOf(page).wasDestroyCalled());
        shareFromPage(page, "微信朋友圈");
        // The second target, chosen after the return, must set a_5 to 1.
        assertEquals(1, WeChatOutbox.sent.get(1).a_5);
    }

    /** 分享菜单选 target，等 app 问页面要数据，再替页面回答 */
    private void shareFromPage(final WebView page, String target) {
        // Picks the share target, then waits until the app has loaded the javascript call that
        // asks the page for all its window values.
        phone.tap("shareFestival").tapText(target);
        waitUntil("the page asked for its data", new Condition() {
            public boolean holds() {
                return "javascript:get_window_var_value(\"all\")".equals(shadowOf(page).getLastLoadedUrl());
            }
        });
        // The count is taken before answering, so the check is relative. It holds on both the
        // first call and the second.
        int sent = WeChatOutbox.sent.size();
        ((FlashAnimationActivity.FlashJsBridge) shadowOf(page).getJavascriptInterface("control"))
                .setWindowVarValue("{\"title\":\"张家的影集\",\"mindex\":\"0_0\"}");
        // Answers through the control bridge as the page would, then expects exactly one more
        // request sent.
        phone.pump(500);
        assertEquals(sent + 1, WeChatOutbox.sent.size());
    }
}
