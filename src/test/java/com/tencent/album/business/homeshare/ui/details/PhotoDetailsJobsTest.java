/*
 * Exercises the photo viewer against a family built in familyWithPhotos, which holds the user's
 * red 800x600 photo and a second member's green one, plus that member's blue avatar. Colours and
 * sizes therefore show which photo, and whose face, a page shows. The tests act as the second
 * member through the other field, sending foot-print, favor, rate and comment requests. They
 * locate each page as the ViewPagerCell tagged with its PhotoInfo. openPhoto and refreshList poll
 * with phone.pump until images or photos arrive. holdWorkers blocks the app's executor so a share
 * can start before the full image loads, and weChatShares counts the share answers coming back
 * through WXEntryActivity.
 */
package com.tencent.album.business.homeshare.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.album.AppTest;
import com.tencent.album.FamilyMember;
import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.AddFootPrintReq;
import com.tencent.album.component.model.netmodel.CommentReq;
import com.tencent.album.component.model.netmodel.FavorReq;
import com.tencent.album.component.model.netmodel.RateReq;
import com.tencent.album.component.task.manager.UploadTaskManager;
import com.tencent.album.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/**
 * The viewer's jobs, each from the app's start: the user signs in, creates a family through the
 * screens and uploads a photo the way the app does; a second member ("爸爸", on another phone) joins
 * and uploads through real requests; the viewer is opened from the photo list.
 */
public class PhotoDetailsJobsTest extends AppTest {

    /** The second member of the family of the current test. */
    private FamilyMember other;

    /** The viewer opens at the tapped photo, each page shows its photo and details, and opening and paging leave foot prints that the timeline shows. */
    @Test
    public void viewerShowsEachPhotoAndLeavesFootPrints() throws Exception {
        // Photo 0 is the user's own and photo 1 is the other member's, as familyWithPhotos leaves
        // the list.
        familyWithPhotos("13900000101", "13900000102");
        // 家人看过、赞过并评论了我的照片
        String mine = photoAt(0).getSafeCode();
        // The other member views, likes and comments on the user's photo before the viewer opens,
        // so page 0 must show all three.
        other.send(footPrint(mine));
        other.send(favor(mine));
        other.send(comment(mine, "好看"));

        // Opening at grid position 1 must put the pager on item 1, the other member's photo.
        PhotoDetailsViewActivity viewer = openPhoto(1);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        ViewPagerCell page = cell(viewer, 1);
        assertEquals("爸爸", text(page, R.id.uploader));
        assertEquals("刚刚", text(page, R.id.uploadTime));
        assertEquals("暂无打分", text(page, R.id.ratingTextView));
        // 缩略图（PQ_160）先到；全屏图（320 宽的屏幕上为 320）到后盖上，缩略图隐藏
        assertEquals(160, bitmap(page, R.id.thumbnailImageView).getWidth());
        assertEquals(320, bitmap(page, R.id.itemImageView).getWidth());
        assertEquals(View.GONE, page.findViewById(R.id.thumbnailImageView).getVisibility());
        // 上传者的头像（蓝色）
        assertEquals(255, android.graphics.Color.blue(bitmap(page, R.id.userIdPhoto).getPixel(10, 10)), 8);

        // Paging to item 0 leaves a second foot print; 1.5 s lets the page bind and load its
        // counts.
        viewer.viewPager.setCurrentItem(0);
        phone.pump(1500);
        page = cell(viewer, 0);
        assertEquals("13900000101", text(page, R.id.uploader));
        assertEquals("1", text(page, R.id.commentCountTextView1));
        // The red dot stays visible until the comment list has been opened, as
        // commentsListSendAndRefuseBlank checks.
        assertEquals(View.VISIBLE, page.findViewById(R.id.commentRedDot).getVisibility());
        // Each viewer's face on the page is tagged with that member's cuid; the other member's
        // face shows the like icon because that member liked the photo.
        View face = page.findViewWithTag(other.cuid);
        assertEquals(View.VISIBLE, face.findViewById(R.id.favorIconImageView).getVisibility());
        // The heart's tag holds its drawable resource id; it stays deselected because only the
        // other member liked the photo.
        assertEquals(R.drawable.photobrowser_favor_deselect, page.findViewById(R.id.favorimageView2).getTag());

        phone.back();
        // The timeline must count two photos viewed: the one opened and the one paged to.
        phone.tapText("动态").pump(2000);
        assertTrue(phone.texts().toString(), phone.texts().contains("浏览了2张照片"));
    }

    /** Liking and unliking turn the heart and the user's own face, the like reaches the server and the timeline. */
    @Test
    public void likeAndUnlike() throws Exception {
        familyWithPhotos("13900000201", "13900000202");
        // 看过一次之后，我的脸在这张照片的看过的人里
        openPhoto(1);
        // Closing and reopening leaves the user's foot print behind.
        phone.back();
        PhotoDetailsViewActivity viewer = openPhoto(1);
        String me = UserManager.getInstance().getCurrentUserInfo().getCuid();
        ViewPagerCell page = cell(viewer, 1);
        // Before the like, the user's face is present but its like icon is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, page.findViewWithTag(me).findViewById(R.id.favorIconImageView).getVisibility());

        // Clicking the heart sends the like; 1 s lets the reply update the tag and the face.
        page.findViewById(R.id.favorimageView2).performClick();
        phone.pump(1000);
        assertEquals(R.drawable.zan_icon_selected, page.findViewById(R.id.favorimageView2).getTag());
        assertEquals(View.VISIBLE, page.findViewWithTag(me).findViewById(R.id.favorIconImageView).getVisibility());
        phone.back();
        phone.tapText("动态").pump(2000);
        assertTrue(phone.texts().toString(), phone.texts().contains("对照片点赞"));

        // 服务器记住了赞；再点一次取消
        phone.tapText("照片").pump(500);
        viewer = openPhoto(1);
        page = cell(viewer, 1);
        assertEquals(R.drawable.zan_icon_selected, page.findViewById(R.id.favorimageView2).getTag());
        assertEquals(View.VISIBLE, page.findViewWithTag(me).findViewById(R.id.favorIconImageView).getVisibility());
        // A second click on a liked heart removes the like and hides the user's like icon again.
        page.findViewById(R.id.favorimageView2).performClick();
        phone.pump(1000);
        assertEquals(R.drawable.photobrowser_favor_deselect, page.findViewById(R.id.favorimageView2).getTag());
        assertEquals(View.INVISIBLE, page.findViewWithTag(me).findViewById(R.id.favorIconImageView).getVisibility());
        phone.back();
        // Reopening the viewer confirms that the unlike held after the viewer was closed.
        viewer = openPhoto(1);
        assertEquals(R.drawable.photobrowser_favor_deselect, cell(viewer, 1).findViewById(R.id.favorimageView2).getTag());
    }

    /** The more menu (button, menu key, long press): original, save, WeChat shares, delete after a confirm sheet. */
    @Test
    public void moreMenuViewsOriginalSavesSharesAndDeletes() throws Exception {
        familyWithPhotos("13900000301", "13900000302");
        // Registered before any share, so every share answer is recorded; the list grows as
        // answering WXEntryActivity instances are created.
        List<Activity> weChat = weChatShares();
        PhotoDetailsViewActivity viewer = openPhoto(0);
        ViewPagerCell page = cell(viewer, 0);
        phone.tap("moreimageView2");
        // For the uploader the menu holds all six entries, including view original and delete.
        assertTrue(phone.texts().toString(), phone.texts().containsAll(Arrays.asList(
                "查看原图", "删除", "保存到手机相册", "分享给微信好友", "分享到微信朋友圈", "取消")));
        // Viewing the original replaces the 320-wide image with the full 800-wide upload.
        phone.tapText("查看原图").pump(1500);
        assertEquals(800, bitmap(page, R.id.itemImageView).getWidth());

        // 菜单键：原图已在看，不再提供
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // A full key press, down then up, opens the menu from the menu key.
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        phone.pump(100);
        assertFalse(phone.texts().contains("查看原图"));
        phone.tapText("保存到手机相册").pump(1500);
        assertEquals("已保存到手机相册", phone.toast());

        // 长按照片
        page.findViewById(R.id.itemImageView).performLongClick();
        // A long press on the image opens the same menu; each WeChat share must add exactly one
        // answer, so the count goes 1 then 2.
        phone.pump(100).tapText("分享给微信好友").pump(1500);
        assertEquals(1, weChat.size());
        phone.tap("moreimageView2").tapText("分享到微信朋友圈").pump(1500);
        assertEquals(2, weChat.size());

        // Delete asks first; only 确认删除 removes the photo from the viewer, and the other member's
        // photo then becomes page 0.
        phone.tap("moreimageView2").tapText("删除");
        phone.tapText("确认删除").pump(1500);
        assertEquals(1, viewer.photoList.size());
        assertEquals("爸爸", text(cell(viewer, 0), R.id.uploader));
        phone.back();
        // The list manager updates after the viewer does, so it is polled for up to 20 s until one
        // photo remains; the grid must then show one cell.
        long end = System.currentTimeMillis() + 20000;
        while (PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos().size() > 1 && System.currentTimeMillis() < end) {
            phone.pump(100);
        }
        assertEquals(1, PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos().size());
        assertEquals(1, ((PullToRefreshGridView) phone.view("gallerydetailgridview")).getRefreshableView().getChildCount());
    }

    /** The delete rule: a member who is neither the uploader nor pri 1 is not offered delete. */
    @Test
    public void deleteNotOfferedToPlainMember() throws Exception {
        // 家人建的家庭和照片；我用邀请码加入
        FamilyMember owner = new FamilyMember(server, "13900000402");
        // Here the other member owns the family and the photo, made through requests, and the user
        // only joins by typing the invite code.
        String cluster = owner.createFamily("他家");
        owner.uploadPhoto(cluster, jpeg(Color.GREEN, 800, 600));
        String code = owner.inviteCode(cluster);
        signInNew("13900000401");
        // joincluster and then joinWithCode open the code pad; digits map to pad ids with zero on
        // textView000, as in JoinFamilyJobsTest.typeCode.
        phone.tap("joincluster").tap("joinWithCode");
        for (char digit : code.toCharArray()) {
            phone.tap(digit == '0' ? "textView000" : "TextView00" + digit);
        }
        phone.waitFor(PhotoListActivity.class, 10000);
        // Polls for up to 10 s for the owner's photo, then waits 500 ms more so the grid has a
        // cell to tap.
        long end = System.currentTimeMillis() + 10000;
        while (PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos().size() < 1
                && System.currentTimeMillis() < end) {
            phone.pump(100);
        }
        phone.pump(500);
        openPhoto(0);
        phone.tap("moreimageView2");
        assertTrue(phone.texts().toString(), phone.texts().contains("保存到手机相册"));
        // Saving is still offered, but delete is not, to a user who joined the family and did not
        // upload the photo.
        assertFalse(phone.texts().contains("删除"));
    }

    /** The comment list, sending a comment that counts on the viewer's page; empty sends nothing, blank is refused. */
    @Test
    public void commentsListSendAndRefuseBlank() throws Exception {
        familyWithPhotos("13900000501", "13900000502");
        // One comment from the other member makes the count 1 and shows the red dot before the
        // list is opened.
        other.send(comment(photoAt(0).getSafeCode(), "好看"));
        PhotoDetailsViewActivity viewer = openPhoto(0);
        assertEquals("1", text(cell(viewer, 0), R.id.commentCountTextView1));
        assertEquals(View.VISIBLE, cell(viewer, 0).findViewById(R.id.commentRedDot).getVisibility());
        // The comment icon opens CommentListActivity, whose rows are read after 1.5 s of loading.
        cell(viewer, 0).findViewById(R.id.commentimageView2).performClick();
        CommentListActivity screen = phone.waitFor(CommentListActivity.class, 5000);
        phone.pump(1500);
        ListView list = (ListView) phone.view("commentlistView1");
        View row = list.getChildAt(0);
        assertEquals("爸爸", text(row, R.id.remarkname));
        assertEquals("好看", text(row, R.id.commentContenttextView1));
        assertEquals("刚刚", text(row, R.id.commenttime));
        // The commenter's avatar is the blue picture; the blue channel may be off by up to 8 after
        // JPEG compression.
        assertEquals(255, android.graphics.Color.blue(bitmap(row, R.id.AvatarcircleImageView1).getPixel(10, 10)), 8);

        // An empty text must send nothing and show no toast, so the count of shown toasts must
        // stay the same.
        int toasts = ShadowToast.shownToastCount();
        phone.type("commenteditText1", "").tap("sendCommenttextView1").pump(500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Text made only of spaces is refused with a toast and adds nothing, so the screen keeps
        // its single comment.
        phone.type("commenteditText1", "   ").tap("sendCommenttextView1").pump(500);
        assertEquals("评论不能为空", phone.toast());
        assertEquals(1, screen.comments.size());

        // A real comment is added as the second row, named by the user's phone number, and the
        // edit box is cleared.
        phone.type("commenteditText1", "真美").tap("sendCommenttextView1").pump(1500);
        assertEquals(2, list.getChildCount());
        assertEquals("13900000501", text(list.getChildAt(1), R.id.remarkname));
        assertEquals("真美", text(list.getChildAt(1), R.id.commentContenttextView1));
        assertEquals("", text(phone.top().getWindow().getDecorView(), R.id.commenteditText1));

        phone.back();
        phone.pump(1500);
        // Back on the viewer the count is 2 and the red dot is hidden, since the list has now been
        // seen.
        assertEquals("2", text(cell(viewer, 0), R.id.commentCountTextView1));
        assertEquals(View.INVISIBLE, cell(viewer, 0).findViewById(R.id.commentRedDot).getVisibility());
    }

    /** The rating screen shows the user's stars and the average; a new rating updates viewer and list; invite through WeChat. */
    @Test
    public void ratingUpdatesAverageAndInvitesThroughWeChat() throws Exception {
        familyWithPhotos("13900000601", "13900000602");
        // The other member rates the user's photo 2, and the refresh lets the photo info carry it:
        // a 2.0 average from 1 person.
        other.send(rate(photoAt(0).getSafeCode(), 2));
        refreshList(2);
        List<Activity> weChat = weChatShares();
        PhotoDetailsViewActivity viewer = openPhoto(0);
        assertEquals("2.0分/1人", text(cell(viewer, 0), R.id.ratingTextView));

        cell(viewer, 0).findViewById(R.id.ratingTextView).performClick();
        RatingPhotoActivity rating = phone.waitFor(RatingPhotoActivity.class, 5000);
        phone.pump(1500);
        RatingBar stars = (RatingBar) phone.view("ratingBar1");
        // The user has not rated yet, so the bar starts at 0.
        assertEquals(0f, stars.getRating(), 0);
        assertNotNull(bitmap(rating.getWindow().getDecorView(), R.id.photoimageView));
        // Rating 4 next to the existing 2 gives two raters and an average of (2 + 4) / 2 = 3.0.
        tapStar(stars, 4);
        phone.pump(1500);
        assertEquals(4f, stars.getRating(), 0);
        assertTrue(text(rating.getWindow().getDecorView(), R.id.rateWordsTextView).endsWith("(2人打分)"));
        assertEquals("平均分:3.0", text(rating.getWindow().getDecorView(), R.id.rateResultTextView));

        phone.tap("moreimageView2").tapText("分享给微信好友").pump(1500);
        assertEquals(1, weChat.size());

        phone.back();
        phone.pump(1000);
        // After leaving the rating screen, both the viewer and the list's PhotoInfo carry the new
        // average and count.
        assertEquals("3.0分/2人", text(cell(viewer, 0), R.id.ratingTextView));
        assertEquals(3.0, photoAt(0).getAvgRating(), 0);
        assertEquals(2, photoAt(0).getRateCount());

        // 刷新后再打开：显示我打过的星
        phone.back();
        // After going back to the list and refreshing, the rating screen must show the user's own
        // 4 stars.
        refreshList(2);
        viewer = openPhoto(0);
        cell(viewer, 0).findViewById(R.id.ratingTextView).performClick();
        phone.waitFor(RatingPhotoActivity.class, 5000);
        phone.pump(500);
        assertEquals(4f, ((RatingBar) phone.view("ratingBar1")).getRating(), 0);

        // opening the screen again sends no rating: a changed one stays
        tapStar((RatingBar) phone.view("ratingBar1"), 5);
        // Changing to 5 replaces the user's rating instead of adding a third: the average becomes
        // (2 + 5) / 2 = 3.5, checked at the end.
        phone.pump(1500);
        phone.back();
        phone.pump(1000);
        // 大图还没到就分享：大图照样显示，微信只打开一次
        CountDownLatch workersHeld = holdWorkers();
        // The rating screen opens while the workers are held, so its full image cannot load before
        // the share is tapped.
        cell(viewer, 0).findViewById(R.id.ratingTextView).performClick();
        rating = phone.waitFor(RatingPhotoActivity.class, 5000);
        phone.tap("moreimageView2").tapText("分享给微信好友");
        // Releasing the workers lets the image load and the share go ahead.
        workersHeld.countDown();
        phone.pump(1500);
        assertEquals(3.5, photoAt(0).getAvgRating(), 0);
        assertNotNull(((ImageView) rating.findViewById(R.id.photoimageView)).getDrawable());
        // Exactly one more share answer arrived, so the held share opened WeChat once.
        assertEquals(2, weChat.size());
    }

    /** Keeps the app's three worker threads busy until the latch is counted down. */
    private static CountDownLatch holdWorkers() {
        // One latch is shared by three blocking tasks, and a single countDown releases them all.
        CountDownLatch latch = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            ExecutorManager.getInstance().submit(new WorkerHold(latch));
        }
        return latch;
    }

    /**
     * A Runnable that blocks the worker thread running it until the latch opens.
     */
    static class WorkerHold implements Runnable {
        final CountDownLatch latch;

        WorkerHold(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the executor can see that the thread was
                // interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    // ------------------------------------------------------------------ the viewer

    private PhotoInfo photoAt(int position) {
        // Indexes the manager's current photo list; after familyWithPhotos, index 0 is the user's
        // photo.
        return PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos().get(position);
    }

    /** Taps the photo at this grid position and waits for its page's full-screen image. */
    private PhotoDetailsViewActivity openPhoto(int position) {
        // Clicks the grid child at this position, so the position must be a cell that has been
        // laid out.
        GridView grid = ((PullToRefreshGridView) phone.view("gallerydetailgridview")).getRefreshableView();
        grid.performItemClick(grid.getChildAt(position), position, position);
        PhotoDetailsViewActivity viewer = phone.waitFor(PhotoDetailsViewActivity.class, 5000);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s for the page's thumbnail to become GONE, the sign that the full image
        // is shown, and then 500 ms more.
        while (System.currentTimeMillis() < end
                && cell(viewer, position).findViewById(R.id.thumbnailImageView).getVisibility() != View.GONE) {
            phone.pump(100);
        }
        phone.pump(500);
        return viewer;
    }

    /**
     * Pages are tagged with their PhotoInfo, so the photo at this position in viewer.photoList
     * finds its cell; a page not yet built gives null.
     */
    static ViewPagerCell cell(PhotoDetailsViewActivity viewer, int position) {
        return (ViewPagerCell) viewer.viewPager.findViewWithTag(viewer.photoList.get(position));
    }

    /**
     * The view with this id must be a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The image view must hold a BitmapDrawable; its bitmap's size and pixels show which image is
     * displayed.
     */
    static Bitmap bitmap(View parent, int id) {
        return ((BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Taps the RatingBar at the middle of this star, as a finger would. */
    private void tapStar(RatingBar bar, int star) {
        // x is the middle of the chosen star within the padded width: with 200 px of content, no
        // padding and five stars, star 4 gives 200 * 3.5 / 5 = 140.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                * (star - 0.5f) / bar.getNumStars();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point, which makes a tap rather than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Records each WeChat screen a share brings back into the app (the stand-in answers through WXEntryActivity). */
    private List<Activity> weChatShares() {
        final List<Activity> shares = new ArrayList<Activity>();
        // Registered on the application, so every activity created after this call is checked.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ShareRecorder(shares));
        return shares;
    }

    static class ShareRecorder implements Application.ActivityLifecycleCallbacks {
        final List<Activity> shares;

        ShareRecorder(List<Activity> shares) {
            this.shares = shares;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            // 2 = 分享消息的回应
            if (activity instanceof WXEntryActivity && activity.getIntent().getIntExtra("_wxapi_command_type", 0) == 2) {
                // Only a WXEntryActivity started with command type 2 is recorded.
                shares.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    // ------------------------------------------------------------------ the family

    /**
     * From the app's start: signs in a new user, creates a family without a child through the
     * screens, lets a second member join and upload a photo through real requests, uploads one
     * photo the way the app does (UploadTaskManager), and pulls the photo list to refresh. Ends on
     * the photo list with the user's photo first and the other member's second.
     */
    private void familyWithPhotos(String me, String otherNumber) throws Exception {
        // A new user signs in and creates 我家 through the screens, which makes that family the
        // app's current cluster.
        signInNew(me);
        createFamilyWithoutChild("我家");
        phone.pump(1000);

        String clusterId = MainApplication.getAppClusterId();
        other = new FamilyMember(server, otherNumber);
        // The second member joins with the remark 爸爸, then uploads a blue 200x200 avatar and a
        // green 800x600 photo through requests.
        other.join(clusterId, "爸爸");
        other.uploadAvatar(jpeg(Color.BLUE, 200, 200));
        other.uploadPhoto(clusterId, jpeg(Color.GREEN, 800, 600));

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(jpeg(Color.RED, 800, 600));
        out.close();
        // The user's red photo is written to the cache directory and queued as a local photo.
        UploadTaskManager.getInstance().addLocalPhoto(file.getPath());
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s until the upload manager reports no album tasks.
        while (UploadTaskManager.getInstance().getAlbumTasks() != null && System.currentTimeMillis() < end) {
            phone.pump(100);
        }
        // Waits for two photos: the user's and the other member's.
        refreshList(2);
    }

    /** Pulls the photo grid to refresh and waits for this many photos. */
    private void refreshList(int photos) {
        // Drags the grid to start a refresh, then polls until the list holds at least this many
        // photos or 10 s pass; 1 s more lets the grid rebind.
        pullToRefresh((PullToRefreshGridView) phone.view("gallerydetailgridview"));
        long end = System.currentTimeMillis() + 10000;
        while (PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos().size() < photos
                && System.currentTimeMillis() < end) {
            phone.pump(100);
        }
        phone.pump(1000);
    }

    /** Pulls the list down past the refresh threshold and lets go. */
    private void pullToRefresh(View v) {
        // Down at y 100, then moves every 20 px from 120 to 700, with event times rising by the
        // same amount, then up at 700: a 600 px pull.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
        phone.pump(100);
    }

    /**
     * Uses AWT rather than Android graphics to produce JPEG bytes of a single-colour image, which
     * are uploaded or written to a file.
     */
    static byte[] jpeg(Color color, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    static AddFootPrintReq footPrint(String safeCode) {
        AddFootPrintReq req = new AddFootPrintReq();
        // Each request builder puts the photo's safe code in the photo id field.
        req.setPhotoId(safeCode);
        return req;
    }

    static FavorReq favor(String safeCode) {
        FavorReq req = new FavorReq();
        req.setPhotoId(safeCode);
        return req;
    }

    static RateReq rate(String safeCode, int rating) {
        RateReq req = new RateReq();
        req.setPhotoId(safeCode);
        req.setRating(rating);
        return req;
    }

    static CommentReq comment(String safeCode, String text) {
        CommentReq req = new CommentReq();
        req.setPhotoId(safeCode);
        req.setAddOrDel(1);
        req.setData(text);
        return req;
    }
}
