/*
 * Drives the app end to end through the albums tab of a newly created family and checks both the
 * screens and the server's photo lists. Each test signs in its own number and usually builds the
 * family through createFamilyWithPhotos and enterFamily, in that order. It then moves between
 * screens with the helpers. Every tap is followed by waitFor or pump, so the next view lookup runs
 * on the screen the test expects. The albums GridView is found once per test and reused after each
 * return to the main screen, while photoGrid and text look their view up again on each call.
 */
package com.tencent.album.business.homeshare.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.album.AppTest;
import com.tencent.album.FamilyMember;
import com.tencent.album.MainApplication;
import com.tencent.album.PhoneGallery;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.camera.ClusterCameraActivity;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.ui.FlashAnimationActivity;
import com.tencent.album.business.homeshare.ui.createguide.FamilyMemberState;
import com.tencent.album.business.homeshare.ui.createguide.withbaby.FinishCreateActivity;
import com.tencent.album.business.homeshare.ui.details.PhotoDetailsViewActivity;
import com.tencent.album.business.homeshare.ui.group.filterlist.PhotoListAfterFilter;
import com.tencent.album.business.homeshare.ui.photolist.CreateAlbumActivity;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.business.homeshare.ui.upload.photo.SelectPhotoFromAlbumActivity;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.task.manager.UploadTaskManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The grouped views of the albums tab, each from the app's start: a new user creates a family with
 * a child and picks its first three photos from the phone's album on the create screens.
 */
public class GroupJobsTest extends AppTest {

    /** From the start to the last create screen: the family "小明的家" and its first three photos. */
    private void createFamilyWithPhotos(String number) throws Exception {
        // The three values here match the three photos that later assertions expect after
        // creation, such as the count of 3 in 全部照片.
        PhoneGallery.install(0xcc3333, 0x33cc33, 0x3333cc);
        signInNew(number);
        phone.tap("createcluster");
        phone.waitFor(FamilyMemberState.class, 5000);
        phone.tap("withBaby");
        // The pump lets the next create screen settle before selectPhoto is tapped.
        phone.type("createClusterName", "小明").tap("createok").pump(1000);
        phone.tap("selectPhoto");
        GridView grid = (GridView) phone.view("gridview");
        // Only the cells the grid has laid out are counted by getChildCount, so this ticks every
        // visible gallery cell, which here is all three.
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).findViewById(R.id.imageView1).performClick();
        }
        phone.tap("uploadtoserver").tap("nextTextView");
        phone.waitFor(FinishCreateActivity.class, 5000);
        // Without this wait, the later counts of server photos could run ahead of the upload.
        waitForUploads();
    }

    /**
     * Must follow createFamilyWithPhotos, since enterTextView is looked up on the finish screen;
     * the activity is returned so a test can start other screens from it.
     */
    private PhotoListActivity enterFamily() {
        phone.tap("enterTextView");
        PhotoListActivity main = phone.waitFor(PhotoListActivity.class, 10000);
        phone.pump(1500);
        return main;
    }

    private void waitForUploads() {
        // Polls every 100 ms until the manager reports no album tasks or 10 seconds pass; a
        // timeout does not fail here, so a slow upload shows up later as a wrong count.
        long end = System.currentTimeMillis() + 10000;
        while (UploadTaskManager.getInstance().getAlbumTasks() != null && System.currentTimeMillis() < end) {
            phone.pump(100);
        }
    }

    private GridView openAlbums() {
        phone.tapText("相册").pump(300);
        // The pull-to-refresh wrapper is unwrapped to its inner GridView, whose adapter and
        // children the other helpers use.
        return ((PullToRefreshGridView) phone.view("albumGrid")).getRefreshableView();
    }

    /** Creates an album through the albums tab's last cell. */
    private void createAlbum(GridView albums, String title) {
        // The create cell is the adapter's last position, count minus one.
        tapItem(albums, albums.getAdapter().getCount() - 1);
        phone.waitFor(CreateAlbumActivity.class, 5000);
        phone.type("createClusterName", title).tap("createok");
        phone.waitFor(PhotoListActivity.class, 5000);
        phone.pump(1000);
    }

    private PhotoListAfterFilter openCell(GridView grid, String title) {
        // The titled cell must be on screen, because cellWith only scans laid-out children.
        tapItem(grid, cellWith(grid, title));
        PhotoListAfterFilter list = phone.waitFor(PhotoListAfterFilter.class, 5000);
        phone.pump(1000);
        return list;
    }

    private void tapItem(AdapterView<?> grid, int position) {
        // getChildAt indexes visible children, so the adapter position is shifted by the first
        // visible one; for example, position 5 with first visible 3 is child 2.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, 0);
        phone.pump(300);
    }

    /** The position of the grid cell titled so. */
    private int cellWith(AdapterView<?> grid, String title) {
        // Cells without an ItemText view are skipped, and the match is returned as an adapter
        // position, not a child index.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = (TextView) grid.getChildAt(i).findViewById(R.id.ItemText);
            if (t != null && title.equals(t.getText().toString())) {
                return grid.getFirstVisiblePosition() + i;
            }
        }
        // The message carries the phone's description so a failure shows which screen was up.
        throw new AssertionError("no cell " + title + " on " + phone.describe());
    }

    private String text(String idName) {
        return ((TextView) phone.view(idName)).getText().toString();
    }

    /**
     * Looked up anew on each call because the filtered list activity changes between steps.
     */
    private GridView photoGrid() {
        return (GridView) phone.view("gallerydetailgridview");
    }

    /** Ticks a photo of the filtered list in select mode (the mark over its cell). */
    private void tick(int position) {
        // The position is a child index, which equals the adapter position only while the grid
        // sits at its top.
        View mark = photoGrid().getChildAt(position).findViewById(R.id.imageView1);
        // A visible mark proves select mode is on before the click.
        assertEquals(View.VISIBLE, mark.getVisibility());
        mark.performClick();
        phone.pump(100);
    }

    private List<String> serverPhotos(String albumCode) {
        List<String> codes = new ArrayList<String>();
        // Codes keep the manager's order, which the subList checks in selectMode depend on; the
        // tests pass null for the whole family.
        for (PhotoInfo p : ClusterDataManager.getInstance().getPhotoList(MainApplication.getAppClusterId(), albumCode).getPhotos()) {
            codes.add(p.getSafeCode());
        }
        return codes;
    }

    /** 全部照片 lists the family's photos and opens the viewer at the tapped one; an album lists only its own. */
    @Test
    public void allPhotosAndAnAlbum() throws Exception {
        createFamilyWithPhotos("13800001101");
        enterFamily();
        GridView albums = openAlbums();
        openCell(albums, "全部照片");
        assertEquals("全部照片", text("clusterName"));
        // The three photos picked during creation.
        assertEquals(3, photoGrid().getAdapter().getCount());
        assertEquals(View.VISIBLE, phone.view("uploadPhotoButton").getVisibility());
        // Tapping the second photo must open the viewer pager at index 1.
        tapItem(photoGrid(), 1);
        phone.waitFor(PhotoDetailsViewActivity.class, 5000);
        assertEquals(1, ((ViewPager) phone.view("view_pager")).getCurrentItem());
        // Two backs return to the main screen, where the albums grid is still valid.
        phone.back();
        phone.waitFor(PhotoListAfterFilter.class, 5000);
        phone.back();
        phone.waitFor(PhotoListActivity.class, 5000);

        // a new album: its upload button opens the in-app camera, whose album button uploads into it
        createAlbum(albums, "旅行");
        openCell(albums, "旅行");
        assertEquals(0, photoGrid().getAdapter().getCount());
        phone.tap("uploadPhotoButton");
        phone.waitFor(ClusterCameraActivity.class, 5000);
        phone.tap("mylocalalbum");
        phone.waitFor(SelectPhotoFromAlbumActivity.class, 5000);
        ((GridView) phone.view("gridview")).getChildAt(0).findViewById(R.id.imageView1).performClick();
        phone.tap("uploadtoserver");
        phone.waitFor(PhotoListAfterFilter.class, 5000);
        waitForUploads();
        phone.back();
        phone.waitFor(PhotoListActivity.class, 5000);
        // Reopened so the list is reloaded after the upload.
        openCell(albums, "旅行");
        assertEquals(1, photoGrid().getAdapter().getCount());
        // Three photos from creation plus this one make 4 in the whole family.
        assertEquals(4, serverPhotos(null).size());
    }

    /**
     * 人脸: the family's face groups "第N组" with cover and count; a group opens its photos, with no
     * upload button; offline, the cached copy still shows the groups.
     */
    @Test
    public void faceGroups() throws Exception {
        createFamilyWithPhotos("13800001201");
        enterFamily();
        GridView albums = openAlbums();
        // Position 1 of the albums grid opens the face groups.
        tapItem(albums, 1);
        phone.waitFor(FaceGroupActivity.class, 5000);
        phone.pump(1000);
        GridView groups = (GridView) phone.view("contentGridView");
        assertEquals("人脸", text("headerTitleName"));
        // One group, holding all 3 created photos, with a cover image.
        assertEquals(1, groups.getAdapter().getCount());
        assertEquals("3", ((TextView) groups.getChildAt(0).findViewById(R.id.photoCountTextView)).getText().toString());
        assertNotNull(((ImageView) groups.getChildAt(0).findViewById(R.id.ItemImage)).getDrawable());
        tapItem(groups, cellWith(groups, "第1组"));
        phone.waitFor(PhotoListAfterFilter.class, 5000);
        phone.pump(500);
        assertEquals("第1组", text("clusterName"));
        assertEquals(3, photoGrid().getAdapter().getCount());
        // Filtered groups hide the upload button as INVISIBLE.
        assertEquals(View.INVISIBLE, phone.view("uploadPhotoButton").getVisibility());
        phone.back();
        phone.waitFor(FaceGroupActivity.class, 5000);
        phone.back();
        phone.waitFor(PhotoListActivity.class, 5000);

        String online = System.getProperty("album.server");
        // Points the server setting at a closed local port, so the groups shown next can only come
        // from the cached copy.
        System.setProperty("album.server", "http://127.0.0.1:1");
        try {
            tapItem(albums, 1);
            phone.waitFor(FaceGroupActivity.class, 5000);
            phone.pump(1000);
            groups = (GridView) phone.view("contentGridView");
            assertEquals(1, groups.getAdapter().getCount());
            cellWith(groups, "第1组");
        } finally {
            // Restored in finally so a failed assertion does not leave later steps offline.
            System.setProperty("album.server", online);
        }
    }

    /** A face-group reply with no groups (a family without photos) shows less_face. */
    @Test
    public void noFaceGroups() throws Exception {
        signInNew("13800001301");
        // This family has no photos, so the face-group reply is empty.
        createFamilyWithoutChild("王家");
        phone.pump(1000);
        tapItem(openAlbums(), 1);
        phone.waitFor(FaceGroupActivity.class, 5000);
        phone.pump(1000);
        assertEquals("暂时没有人脸分组", text("descTextView"));
        assertEquals(View.VISIBLE, phone.view("descTextView").getVisibility());
        assertEquals(0, ((GridView) phone.view("contentGridView")).getCount());
    }

    /** Uploader groups (started by itself): one cell per uploader, most photos first; a cell opens that uploader's photos. */
    @Test
    public void uploaderGroups() throws Exception {
        createFamilyWithPhotos("13800001401");
        // A second member joins under the name 奶奶 directly through the server.
        FamilyMember grandma = new FamilyMember(server, "13800001402");
        grandma.join(MainApplication.getAppClusterId(), "奶奶");
        File jpeg = new File(MainApplication.getContext().getCacheDir(), "grandma.jpg");
        PhoneGallery.jpeg(jpeg, 300, 300, 0x999933);
        // Her upload's code is kept to match against the list opened from her cell.
        String hers = grandma.uploadPhoto(MainApplication.getAppClusterId(), Files.readAllBytes(jpeg.toPath()));
        PhotoListActivity main = enterFamily();
        // Started directly, with no tap path to this screen.
        main.startActivity(new Intent(main, UploaderGroupActivity.class));
        phone.waitFor(UploaderGroupActivity.class, 5000);
        phone.pump(1000);
        // Three photos from creation plus hers make 4.
        assertEquals("4", text("imageCountTextView"));
        assertEquals("3", text("memberCountTextView"));
        GridView groups = (GridView) phone.view("contentGridView");
        assertEquals(2, groups.getAdapter().getCount());
        // The first cell holds 3 photos and the second 1, which is the most-photos-first order.
        assertEquals("小明的爸爸", ((TextView) groups.getChildAt(0).findViewById(R.id.ItemText)).getText().toString());
        assertEquals("3", ((TextView) groups.getChildAt(0).findViewById(R.id.photoCountTextView)).getText().toString());
        assertEquals("1", ((TextView) groups.getChildAt(1).findViewById(R.id.photoCountTextView)).getText().toString());
        tapItem(groups, cellWith(groups, "奶奶"));
        phone.waitFor(PhotoListAfterFilter.class, 5000);
        phone.pump(500);
        assertEquals("奶奶", text("clusterName"));
        assertEquals(1, photoGrid().getAdapter().getCount());
        // Her cell lists only her photo.
        assertEquals(hers, PhotoListManager.getInstance().getPhotos().get(0).getSafeCode());
        assertEquals(View.INVISIBLE, phone.view("uploadPhotoButton").getVisibility());
    }

    /** Select mode in 全部照片: select all ↔ cancel all, the dynamic album, batch move and delete. */
    @Test
    public void selectMode() throws Exception {
        createFamilyWithPhotos("13800001501");
        enterFamily();
        GridView albums = openAlbums();
        createAlbum(albums, "旅行");
        openCell(albums, "全部照片");
        // The header's visibility is read as select mode being on or off.
        View header = phone.view("flashTitleShare1");

        // 动态影集: cancel, select all and done
        phone.tap("dynamicTextView");
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("全选", text("allSelectTextView"));
        phone.tap("allSelectTextView");
        assertEquals("取消全选", text("allSelectTextView"));
        phone.tap("allSelectTextView");
        assertEquals("全选", text("allSelectTextView"));
        // Ticking one photo and confirming is below the two-photo minimum, so a toast appears
        // instead of the album.
        tick(0);
        phone.tap("confirmTextView");
        assertEquals("至少需要两张照片哦^_^", phone.toast());
        phone.tap("cancelTextView");
        assertEquals(View.INVISIBLE, header.getVisibility());
        phone.tap("dynamicTextView").tap("allSelectTextView").tap("confirmTextView");
        FlashAnimationActivity flash = phone.waitFor(FlashAnimationActivity.class, 5000);
        // The flash screen's uri carries a webReq query parameter, which must name the family and
        // all 3 photos.
        String webReq = Uri.parse(flash.getIntent().getStringExtra("uri")).getQueryParameter("webReq");
        assertTrue(webReq, webReq.contains("\"count\":3") && webReq.contains(MainApplication.getAppClusterId()));
        phone.back();
        phone.waitFor(PhotoListAfterFilter.class, 5000);
        // Returning from the flash screen leaves select mode off.
        assertEquals(View.INVISIBLE, header.getVisibility());

        // 批量编辑 → 移动到相册: the family's other albums; picking one ends select mode and moves the ticked photos
        List<String> codes = serverPhotos(null);
        phone.tap("moreFunction").tapText("批量编辑");
        // In batch edit the same text view serves as the move action.
        assertEquals("移动到相册", text("allSelectTextView"));
        tick(1);
        tick(2);
        phone.tap("allSelectTextView");
        AlbumListInCurrentClusterActivity picker = phone.waitFor(AlbumListInCurrentClusterActivity.class, 5000);
        // Looks up 旅行 by title in the picker's album list; the album exists because it was created
        // at the start of this test.
        int travel = 0;
        while (!picker.albums.get(travel).getTitle().equals("旅行")) {
            travel++;
        }
        String travelCode = picker.albums.get(travel).getAlbumCode();
        tapItem((AdapterView<?>) phone.view("listView_album"), travel);
        phone.waitFor(PhotoListAfterFilter.class, 5000);
        // The toast reports the target album's code.
        assertEquals("albumCode:" + travelCode, phone.toast());
        assertEquals(View.INVISIBLE, header.getVisibility());
        phone.pump(1000);
        // The second and third photos, in that order, now sit in 旅行.
        assertEquals(codes.subList(1, 3), serverPhotos(travelCode));

        // 取消 in the picker moves nothing and ends select mode
        phone.tap("moreFunction").tapText("批量编辑");
        tick(0);
        phone.tap("allSelectTextView");
        phone.waitFor(AlbumListInCurrentClusterActivity.class, 5000);
        // Cancelling in the picker leaves 旅行 unchanged, which the following check confirms.
        phone.tap("txt_cancel");
        phone.waitFor(PhotoListAfterFilter.class, 5000);
        assertEquals(View.INVISIBLE, header.getVisibility());
        phone.pump(1000);
        assertEquals(codes.subList(1, 3), serverPhotos(travelCode));
        phone.back();
        phone.waitFor(PhotoListActivity.class, 5000);
        openCell(albums, "旅行");
        assertEquals(2, photoGrid().getAdapter().getCount());
        // The album lists its first photo as the second one from the snapshot.
        assertEquals(codes.get(1), PhotoListManager.getInstance().getPhotos().get(0).getSafeCode());
        phone.back();
        phone.waitFor(PhotoListActivity.class, 5000);
        openCell(albums, "全部照片");
        // A new list activity was opened, so the header is looked up again.
        header = phone.view("flashTitleShare1");

        // 批量编辑 → 删除: the ticked photos go from the server
        phone.tap("moreFunction").tapText("批量编辑");
        tick(0);
        tick(1);
        // In batch edit this view acts as delete for the ticked photos.
        phone.tap("cancelTextView").pump(1000);
        assertEquals(View.INVISIBLE, header.getVisibility());
        List<String> left = serverPhotos(null);
        // Deleting two of the three photos leaves only the third from the snapshot.
        assertEquals(1, left.size());
        assertEquals(codes.get(2), left.get(0));
        assertFalse(left.contains(codes.get(0)));
    }
}
