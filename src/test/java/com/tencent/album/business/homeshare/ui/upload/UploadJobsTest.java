/*
 * Exercises the upload paths on Robolectric. Before each test FakeMediaProvider is registered
 * under the MediaStore authority; most tests then seed pictures through PhoneGallery, sign up a
 * new user with a family, and drive the album lists, selection grids, preview, both cameras, the
 * avatar picker and the cache cleaner through phone taps. waitForPhotos is the usual final check:
 * it waits for UploadTaskManager's album tasks to drain, then pulls the photo list to refresh
 * until exactly n finished photos show. closeApp finishes every activity after each test. The
 * restart test rebuilds the UploadTaskManager singleton by reflection to model a new process, and
 * JpegCamera replaces the camera shadow in one test so that takePicture yields real JPEG bytes.
 */
package com.tencent.album.business.homeshare.ui.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.album.AppTest;
import com.tencent.album.MainApplication;
import com.tencent.album.PhoneGallery;
import com.tencent.album.Phone;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.camera.ClusterCameraActivity;
import com.tencent.album.business.homeshare.camera.MyCameraView;
import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.business.homeshare.ui.localalbum.LocalPhotoSelectBaseActivity;
import com.tencent.album.business.homeshare.ui.setting.SettingActivity;
import com.tencent.album.business.homeshare.ui.upload.avatar.AvatarBucketListActivity;
import com.tencent.album.business.homeshare.ui.upload.avatar.ConfirmAvatarActivity;
import com.tencent.album.business.homeshare.ui.upload.avatar.SelectAvatarImageInListActivity;
import com.tencent.album.business.homeshare.ui.upload.photo.LocalAlbumListActivity;
import com.tencent.album.business.homeshare.ui.upload.photo.LocalBucketListOnlyActivity;
import com.tencent.album.business.homeshare.ui.upload.photo.PreviewPhotoBeforeUpload;
import com.tencent.album.business.homeshare.ui.upload.photo.SelectPhotoFromAlbumActivity;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.bgservice.BGService;
import com.tencent.album.component.cache.CacheCleaner;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.datahelper.FilePathManager;
import com.tencent.album.component.media.MediaStoreQuery;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.task.avatar.AvatarUploader;
import com.tencent.album.component.task.manager.UploadTaskManager;
import com.tencent.album.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传：本地相册、选图预览上传、系统相机、应用内相机、上传队列重启后续传、头像选择、缓存清理。
 * 手机里的图片是 Robolectric 的 MediaStore（FakeMediaProvider）里的行，文件是磁盘上的真 JPEG。
 */
public class UploadJobsTest extends AppTest {

    @Before
    public void mediaStore() {
        // Runs before every test, so MediaStore queries from both the app and the test reach a
        // provider set up for this test; pictures that PhoneGallery adds become its rows.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    /** 用户离开应用：关掉所有界面，免得它们还听着下一个测试的广播 */
    @After
    public void closeApp() {
        // Repeatedly finishes whatever is on top and pumps until phone.top() is null, closing
        // activities from the top of the stack down; the restart test also calls it directly to
        // model the process ending.
        while (phone.top() != null) {
            phone.top().finish();
            phone.pump(20);
        }
    }

    /**
     * The shake dialog's 上传照片 opens the phone's albums with counts and covers, the
     * system camera first; an album's photos uploaded close the list.
     */
    @Test
    public void localAlbumFromShakeDialog() throws Exception {
        // Two pictures go in DCIM/Camera and one in Pictures/Screenshots; the list is expected to
        // show Pictures, which holds the newest picture, before DCIM, with counts 1 and 2.
        PhoneGallery.addPicture("DCIM/Camera", "a.jpg", 0xffff0000, 0);
        PhoneGallery.addPicture("DCIM/Camera", "b.jpg", 0xff00ff00, 0);
        PhoneGallery.addPicture("Pictures/Screenshots", "c.jpg", 0xff0000ff, 0);
        createFamily("17712120001", "相册家");
        // The reminder push brings up the dialog whose 上传照片 entry is tapped next.
        remindToUpload();

        phone.tapText("上传照片");
        phone.waitFor(LocalAlbumListActivity.class, 3000);
        phone.pump(500);
        // phone.texts() lists visible texts in order: the system camera row first, then each
        // album's name followed by its count.
        assertEquals("[系统相机, Pictures, 1, DCIM, 2]", phone.texts().toString());
        GridView grid = (GridView) phone.view("localalbumgridview");
        // 第一格是相机图标，相册格是它第一张图片的缩略图
        ImageView camera = (ImageView) grid.getChildAt(0).findViewById(R.id.image);
        // The camera cell's drawable must come from R.drawable.camera; the next cell's thumbnail
        // centre must be c.jpg's blue within JPEG tolerance.
        assertEquals(R.drawable.camera, shadowOf(camera.getDrawable()).getCreatedFromResId());
        assertColor(0xff0000ff, centerPixel((ImageView) grid.getChildAt(1).findViewById(R.id.image)));

        // Position 2 is DCIM, because position 0 is the camera row, so its grid must hold its two
        // pictures.
        tapItem("localalbumgridview", 2);
        phone.waitFor(SelectPhotoFromAlbumActivity.class, 3000);
        phone.pump(300);
        assertEquals(2, ((GridView) phone.view("gridview")).getAdapter().getCount());
        // 选好上传，相册列表也一起关掉
        cell(0).findViewById(R.id.imageView1).performClick();
        // Uploading returns straight to the photo list, which means the album list has closed too,
        // and exactly one photo must end up uploaded.
        phone.tap("uploadtoserver");
        phone.waitFor(PhotoListActivity.class, 3000);
        waitForPhotos(1);
    }

    /**
     * From the drawer's 本地相册, pick by the corner mark and the checkbox, preview and pick
     * there, 上传: the photos are uploaded and every member sees them in the family's list.
     * 返回 drops a selection.
     */
    @Test
    public void pickPreviewAndUploadShowsForEveryMember() throws Exception {
        PhoneGallery.addPicture("DCIM/Camera", "a.jpg", 0xffff0000, 0);
        PhoneGallery.addPicture("DCIM/Camera", "b.jpg", 0xff00ff00, 0);
        PhoneGallery.addPicture("Pictures", "c.jpg", 0xff0000ff, 0);
        createFamily("17712120011", "上传家");

        phone.tap("localAlbumLayout");
        phone.waitFor(SelectPhotoFromAlbumActivity.class, 3000);
        phone.pump(300);
        cell(0).findViewById(R.id.imageView1).performClick();
        // The button text counts the selected photos; returnbucketlist drops the selection, so on
        // reopening the button reads plain 上传 and the box is unchecked.
        assertEquals("上传 ( 1 )", text("uploadtoserver"));
        phone.tap("returnbucketlist");
        phone.waitFor(PhotoListActivity.class, 3000);
        phone.tap("localAlbumLayout");
        phone.waitFor(SelectPhotoFromAlbumActivity.class, 3000);
        phone.pump(300);
        assertEquals("上传", text("uploadtoserver"));
        assertFalse(((CheckBox) cell(0).findViewById(R.id.isPhotoSelected)).isChecked());

        // Selection toggles from either the corner mark or the checkbox: picking cells 0 and 1
        // gives 2, and tapping cell 1's mark again unpicks it, giving 1.
        cell(0).findViewById(R.id.imageView1).performClick();
        ((CheckBox) cell(1).findViewById(R.id.isPhotoSelected)).performClick();
        assertEquals("上传 ( 2 )", text("uploadtoserver"));
        cell(1).findViewById(R.id.imageView1).performClick();
        assertEquals("上传 ( 1 )", text("uploadtoserver"));

        // Tapping the image itself, not its mark, opens the full-size preview at cell 2.
        cell(2).findViewById(R.id.image).performClick();
        phone.pump(100);
        phone.waitFor(PreviewPhotoBeforeUpload.class, 3000);
        // 大图：第三张（最早的红色 a.jpg）原尺寸
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) phone.view("view_pager");
        // The page is found by a tag equal to the image id; index 2 of getImages(false) is the
        // oldest picture, red a.jpg, and a width of 64 shows the preview is not scaled down.
        String third = new MediaStoreQuery(RuntimeEnvironment.getApplication()).getImages(false).get(2).imageId;
        ImageView page = (ImageView) pager.findViewWithTag(third).findViewById(R.id.previewImageView);
        assertEquals(64, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        assertColor(0xffff0000, centerPixel(page));
        // Checking the box picks this page's photo; after moving to page 0, which cell 0 already
        // picked in the grid, the same box must read checked, so 2 photos are uploaded.
        CheckBox picked = (CheckBox) phone.view("isPhotoSelected");
        assertFalse(picked.isChecked());
        picked.performClick();
        pager.setCurrentItem(0);
        phone.pump(100);
        assertTrue(picked.isChecked());
        phone.tap("upload");
        phone.waitFor(PhotoListActivity.class, 3000);

        // The invite code of the current family is read before logging out; the new member's list
        // must show the same photo ids in the same order.
        List<PhotoInfo> mine = waitForPhotos(2);
        String code = ClusterDataManager.getInstance().getClusterInviteCode(MainApplication.getAppClusterId()).getCode();

        joinAsNewMember("17712120012", code);
        List<PhotoInfo> theirs = waitForPhotos(2);
        assertEquals(ids(mine), ids(theirs));
    }

    /** The system camera row; a cancelled capture queues nothing, a taken photo is uploaded. */
    @Test
    public void systemCameraResultIsQueued() throws Exception {
        PhoneGallery.addPicture("DCIM/Camera", "a.jpg", 0xffff0000, 0);
        createFamily("17712120021", "相机家");
        remindToUpload();
        phone.tapText("上传照片");
        LocalAlbumListActivity albums = phone.waitFor(LocalAlbumListActivity.class, 3000);

        tapItem("localalbumgridview", 0);
        // The system camera is launched as an outside intent, taken here as the last one recorded;
        // isCamera stays set while the capture is pending.
        Intent capture = phone.external.get(phone.external.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertTrue(MainApplication.isCamera);
        // Robolectric's receiveResult delivers the camera result straight to the album list; a
        // cancel must clear isCamera and leave the list on top with nothing queued.
        shadowOf(albums).receiveResult(capture, Activity.RESULT_CANCELED, null);
        phone.pump(200);
        assertFalse(MainApplication.isCamera);
        assertTrue(phone.top() == albums);

        tapItem("localalbumgridview", 0);
        capture = phone.external.get(phone.external.size() - 1);
        // 相机应用把照片写到 EXTRA_OUTPUT 指定的文件
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The JPEG is written to the EXTRA_OUTPUT path before RESULT_OK with null data, so the app
        // has to read the photo from that file.
        PhoneGallery.writeJpeg(new File(output.getPath()), 0xff00ff00, 0);
        shadowOf(albums).receiveResult(capture, Activity.RESULT_OK, null);
        phone.waitFor(PhotoListActivity.class, 3000);
        assertFalse(MainApplication.isCamera);
        waitForPhotos(1);
    }

    /** The in-app camera's album button on a phone without pictures keeps the camera open. */
    @Test
    public void inAppCameraAlbumButtonWithNoPictures() {
        createFamily("17712120032", "空相册家");
        // With no pictures, the album button must not leave the camera; waitFor after the pause
        // confirms that ClusterCameraActivity is still the top screen.
        phone.tap("uploadPhotoButton");
        phone.waitFor(ClusterCameraActivity.class, 3000);
        phone.tap("mylocalalbum");
        phone.pump(500);
        phone.waitFor(ClusterCameraActivity.class, 3000);
    }

    /**
     * The in-app camera as far as Robolectric's camera lets: the preview opens with the
     * surface, the album button, switch camera, the shutter focuses (a failed focus only tells),
     * then the camera hands a JPEG with an EXIF orientation: the thumbnail shows it turned, and the
     * photo is uploaded turned upright into the current family.
     */
    @Test
    @Config(shadows = JpegCamera.class)
    public void inAppCameraTakesAndUploadsATurnedPhoto() throws Exception {
        PhoneGallery.addPicture("DCIM/Camera", "a.jpg", 0xffff0000, 0);
        PhoneGallery.addPicture("DCIM/Camera", "b.jpg", 0xff00ff00, 0);
        PhoneGallery.addPicture("Pictures", "c.jpg", 0xff0000ff, 0);
        createFamily("17712120031", "拍照家");
        phone.tap("uploadPhotoButton");
        phone.waitFor(ClusterCameraActivity.class, 3000);
        MyCameraView view = (MyCameraView) phone.view("myCameraView");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // Each registered callback gets surfaceCreated, then a 1080x1920 surface change; iterating
        // over a copy keeps the loop valid if a callback changes the holder's list.
        for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
            cb.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(0, 1080, 1920);
        // device reads MyCameraView's private camera field, and that camera must be previewing
        // once the surface exists.
        assertTrue(shadowOf(device(view)).isPreviewing());

        // From the camera, the album button opens one album's photos directly, and
        // returnbucketlist must lead back to the camera.
        phone.tap("mylocalalbum");
        phone.waitFor(SelectPhotoFromAlbumActivity.class, 3000);
        // 最新的相册（Pictures）的图片
        assertEquals(1, ((GridView) phone.view("gridview")).getAdapter().getCount());
        phone.tap("returnbucketlist");
        phone.waitFor(ClusterCameraActivity.class, 3000);

        // Each switch alternates the opened camera id between 1 and 0, as ShadowCamera's last
        // opened id shows.
        phone.tap("switch_camera_button");
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        phone.tap("switch_camera_button");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        // The camera is read again after the switches because each switch opened a new one, and
        // focus must be requested on this current instance.
        Camera device = device(view);
        phone.tap("mytakephotobutton");
        assertTrue(shadowOf(device).hasRequestedAutoFocus());
        // A failed focus only shows a toast; no picture is taken, so the thumbnail stays GONE.
        shadowOf(device).invokeAutoFocusCallback(false, device);
        assertEquals("对焦失败！", phone.toast());
        assertEquals(View.GONE, phone.view("cameraPicture").getVisibility());

        // 对焦成功就拍照，相机交回一张 EXIF 方向为"转 90°"的 JPEG
        File shot = File.createTempFile("shot", ".jpg");
        // The shot carries an EXIF ROTATE_90 tag; its bytes go to JpegCamera, whose takePicture
        // passes them to the jpeg callback.
        PhoneGallery.writeJpeg(shot, 0xffff00ff, ExifInterface.ORIENTATION_ROTATE_90);
        JpegCamera.picture = java.nio.file.Files.readAllBytes(shot.toPath());
        phone.tap("mytakephotobutton");
        // A successful focus triggers the capture: the close button hides and the thumbnail
        // appears, but its drawable is filled later, so the loop below waits up to 5 seconds for
        // it.
        shadowOf(device).invokeAutoFocusCallback(true, device);
        phone.pump(100);
        assertEquals(View.GONE, phone.view("closeButton").getVisibility());
        assertEquals(View.VISIBLE, phone.view("cameraPicture").getVisibility());
        long end = System.currentTimeMillis() + 5000;
        ImageView thumb = (ImageView) phone.view("cameraPicture");
        while (thumb.getDrawable() == null && System.currentTimeMillis() < end) {
            phone.pump(100);
        }
        Bitmap shown = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // A thumbnail taller than it is wide shows the orientation tag was applied.
        assertTrue(shown.getHeight() > shown.getWidth());

        phone.tap("cameraPicture");
        phone.waitFor(PhotoListActivity.class, 3000);
        List<PhotoInfo> photos = waitForPhotos(1);
        // The server's list is read directly to compare ids; reflection on PhotoInfo's width and
        // height then gives the stored size, 48 by 64, which is upright.
        PhotoInfo uploaded = ClusterDataManager.getInstance().getPhotoList(MainApplication.getAppClusterId(), null).getPhotos().get(0);
        assertEquals(photos.get(0).getPhotoId(), uploaded.getPhotoId());
        // 服务器读出的 JPEG 尺寸：转正后竖着
        assertEquals(48, ((Integer) field(uploaded, "width")).intValue());
        assertEquals(64, ((Integer) field(uploaded, "height")).intValue());
    }

    /**
     * Photos queued while the server can't be reached show first with their badge; the
     * process dies, the next start loads files/upload_list.obj again and the BGService that
     * MainApplication starts uploads them; a photo whose file is gone is dropped from the queue.
     */
    @Test
    public void queueRestoredAndFlushedAfterRestart() throws Exception {
        PhoneGallery.addPicture("DCIM/Camera", "a.jpg", 0xffff0000, 0);
        // addPicture returns the file path, which is kept so b's file can be deleted before the
        // restart.
        String b = PhoneGallery.addPicture("DCIM/Camera", "b.jpg", 0xff00ff00, 0);
        PhoneGallery.addPicture("Pictures", "c.jpg", 0xff0000ff, 0);
        createFamily("17712120041", "续传家");
        // A first photo uploads normally while the server is reachable.
        pickAndUpload(0);
        waitForPhotos(1);

        // The server property points at a loopback port taken by a ServerSocket and then released,
        // so uploads there fail to connect; the finally restores the real address however the
        // block ends.
        String online = System.getProperty("album.server");
        java.net.ServerSocket closed = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        System.setProperty("album.server", "http://127.0.0.1:" + closed.getLocalPort());
        closed.close();
        try {
            pickAndUpload(1, 2);
            phone.pump(1000);
            // 上传失败，两张都还在保存的队列里
            assertEquals(2, savedQueue().size());
        } finally {
            System.setProperty("album.server", online);
        }

        // 进程结束：界面关掉，上传线程停下；b 的文件被删掉
        closeApp();
        // Shutting down the old manager's executor and waiting up to 10 seconds stops its threads,
        // so only the rebuilt manager works on the saved queue files.
        UploadTaskManager old = UploadTaskManager.getInstance();
        ((java.util.concurrent.ExecutorService) field(old, "executor")).shutdownNow();
        ((java.util.concurrent.ExecutorService) field(old, "executor")).awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        // With b's file gone, its restored task has nothing to upload.
        assertTrue(new File(b).delete());
        // 下次启动：新进程里的 UploadTaskManager 读回保存的队列，照片还在上传中
        java.lang.reflect.Constructor<UploadTaskManager> create = UploadTaskManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        java.lang.reflect.Field instance = UploadTaskManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
        phone = new Phone();
        phone.launch(null);
        phone.waitFor(PhotoListActivity.class, 10000);
        // 上传中的排在前面，带上传标记
        long end = System.currentTimeMillis() + 10000;
        // The grid is polled for up to 10 seconds until it has three cells; the describe text is
        // used as the failure message.
        List<PhotoInfo> shown = shownPhotos();
        while (shown.size() != 3 && System.currentTimeMillis() < end) {
            phone.pump(200);
            shown = shownPhotos();
        }
        assertEquals(describe(shown), 3, shown.size());
        // The two queued photos, still uploading, must come first and the photo already on the
        // server last; the badge icons must match that order.
        assertTrue(describe(shown), shown.get(0).isUp() && shown.get(1).isUp() && !shown.get(2).isUp());
        GridView grid = ((PullToRefreshGridView) phone.view("gallerydetailgridview")).getRefreshableView();
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.uploadHintIcon).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.uploadHintIcon).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.uploadHintIcon).getVisibility());

        // MainApplication 启动时启动的 BGService 把它们交给上传线程
        Intent start = bgServiceStart();
        // Robolectric only records startService calls, so the recorded BGService intent is
        // replayed into a service built here, and startCommand hands the queue over.
        Robolectric.buildService(BGService.class, start).create().startCommand(0, 1);
        // a 传上去，文件没了的 b 从队列里去掉
        assertEquals(2, waitForPhotos(2).size());
        // Only a and the first photo end on the server, giving 2; the b task is dropped, and both
        // saved queue files must load as empty or not at all.
        assertEquals(0, savedQueue().size());
    }

    /**
     * The family cover from the album: albums → images → the picked image shown upright;
     * 取消 goes back to the images, 确认 closes all three with OK to the photo list.
     */
    @Test
    public void avatarPickerReturnsThePickedImage() throws Exception {
        PhoneGallery.addPicture("DCIM/Camera", "a.jpg", 0xffff0000, 0);
        // b.jpg carries a ROTATE_90 tag; its path is the one AvatarUploader must report at the
        // end.
        String turned = PhoneGallery.addPicture("DCIM/Camera", "b.jpg", 0xff00ff00, ExifInterface.ORIENTATION_ROTATE_90);
        createFamily("17712120051", "封面家");
        phone.tap("familyCover");
        // familyCover opens a popup window outside the activity's view tree, so the entry is found
        // there by its exact text.
        tapInPopup("从相册选择家庭封面");
        AvatarBucketListActivity albums = phone.waitFor(AvatarBucketListActivity.class, 3000);
        phone.pump(300);
        assertEquals("[DCIM, 2]", phone.texts().toString());
        // This list has no camera row, so position 0 is DCIM; image 0 of its grid is the newest
        // picture, the turned b.jpg.
        tapItem("localalbumgridview", 0);
        phone.waitFor(SelectAvatarImageInListActivity.class, 3000);
        phone.pump(300);
        tapItem("gridview", 0);
        phone.waitFor(ConfirmAvatarActivity.class, 3000);
        // The confirm screen must show b upright, 24 wide by 32 high, following its orientation
        // tag.
        Bitmap shown = ((BitmapDrawable) ((ImageView) phone.view("avatarimageView1")).getDrawable()).getBitmap();
        assertEquals(24, shown.getWidth());
        assertEquals(32, shown.getHeight());
        // returnbucketlist acts as the cancel here and goes back only one screen, to the image
        // grid.
        phone.tap("returnbucketlist");
        phone.waitFor(SelectAvatarImageInListActivity.class, 3000);

        tapItem("gridview", 0);
        phone.waitFor(ConfirmAvatarActivity.class, 3000);
        phone.tap("uploadtoserver");
        phone.waitFor(PhotoListActivity.class, 3000);
        // The album list, the first of the three screens, must have finished with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        assertEquals(turned, AvatarUploader.getInstance().getPickedImagePath());
    }

    /**
     * At each start, signed in, with little free space and over 200 MB of cached photos,
     * the cleaner deletes originals older than 10 days and keeps the rest.
     */
    @Test
    public void cacheCleanerDeletesOldOriginalsWhenSpaceIsLow() throws Exception {
        createFamily("17712120061", "清理家");
        // Sparse files go under the family's photo folder: two 120 MB originals, 11 days and 1 day
        // old, plus an 11-day-old 1 MB thumbnail, for 241 MB in all.
        File dir = new File(FilePathManager.getInstance().getPhotosDirPath(), MainApplication.getAppClusterId());
        File oldOriginal = cached(dir, "10001-original", 120, 11);
        File newOriginal = cached(dir, "10002-original", 120, 1);
        File oldThumb = cached(dir, "10001-thumb", 1, 11);
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        // registerStats gives 1000000 free blocks out of 1000000, so space is plentiful and the
        // old original must survive; the sleep lets the cleaner start before isCleaning is polled.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000000, 1000000);
        // onCreate is called directly to run the start-up path again in the same process.
        app.onCreate();
        Thread.sleep(300);
        waitForCleaner();
        assertTrue(oldOriginal.exists());

        // Now only 1000 of 1000000 blocks are free, so the cleaner must delete the 11-day original
        // but keep the 1-day original and the old thumbnail.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 1000, 1000);
        app.onCreate();
        long end = System.currentTimeMillis() + 5000;
        // The cleaner works off the test thread, so the file is polled with plain sleeps for up to
        // 5 seconds.
        while (oldOriginal.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        waitForCleaner();
        assertFalse(oldOriginal.exists());
        assertTrue(newOriginal.exists());
        assertTrue(oldThumb.exists());
    }

    /**
     * The album list without the camera row and the local photo grid, started by an intent
     * naming them: the same selection and upload.
     */
    @Test
    public void albumOnlyListAndLocalPhotoGridRunTheSameSelection() throws Exception {
        PhoneGallery.addPicture("DCIM/Camera", "a.jpg", 0xffff0000, 0);
        PhoneGallery.addPicture("Pictures", "c.jpg", 0xff0000ff, 0);
        createFamily("17712120071", "本地家");
        Activity list = phone.top();
        // The activity is started for result from the photo list so its result code can be read
        // through the shadow; 99 is the request code the test uses.
        list.startActivityForResult(new Intent(list, LocalBucketListOnlyActivity.class), 99);
        LocalBucketListOnlyActivity buckets = phone.waitFor(LocalBucketListOnlyActivity.class, 3000);
        phone.pump(300);
        // Without a camera row, position 1 is DCIM, holding its one picture.
        assertEquals("[Pictures, 1, DCIM, 1]", phone.texts().toString());
        tapItem("localalbumgridview", 1);
        phone.waitFor(SelectPhotoFromAlbumActivity.class, 3000);
        phone.pump(300);
        cell(0).findViewById(R.id.imageView1).performClick();
        phone.tap("uploadtoserver");
        phone.waitFor(PhotoListActivity.class, 3000);
        assertEquals(Activity.RESULT_OK, shadowOf(buckets).getResultCode());
        waitForPhotos(1);

        Intent grid = new Intent(list, LocalPhotoSelectBaseActivity.class);
        // The grid activity takes its images from EXTRA_IMAGE_LIST, filled from the same
        // MediaStoreQuery the app uses, newest first.
        grid.putExtra(LocalPhotoSelectBaseActivity.EXTRA_IMAGE_LIST,
                (java.io.Serializable) new MediaStoreQuery(list).getImages(false));
        list.startActivityForResult(grid, 99);
        LocalPhotoSelectBaseActivity photos = phone.waitFor(LocalPhotoSelectBaseActivity.class, 3000);
        phone.pump(300);
        cell(0).findViewById(R.id.imageView1).performClick();
        ((CheckBox) cell(1).findViewById(R.id.isPhotoSelected)).performClick();
        // Here the checkbox toggles both ways: a second click unchecks cell 1, leaving 1 selected.
        assertEquals("上传 ( 2 )", text("uploadtoserver"));
        ((CheckBox) cell(1).findViewById(R.id.isPhotoSelected)).performClick();
        assertEquals("上传 ( 1 )", text("uploadtoserver"));
        phone.tap("uploadtoserver");
        phone.waitFor(PhotoListActivity.class, 3000);
        assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
        waitForPhotos(2);
    }

    // ------------------------------------------------------------------ helpers

    /** Robolectric 的相机交给拍照回调的是空数据；这里交回测试给的 JPEG，像真机那样。 */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Bytes given to the jpeg callback on the next takePicture; the field is static because
         * Robolectric creates the shadow, so the test sets it before tapping the shutter.
         */
        static byte[] picture;

        /**
         * The real Camera this shadow belongs to; it is passed to the callback as the camera
         * argument.
         */
        @RealObject
        private Camera real;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the jpeg callback is invoked, synchronously; shutter and raw are never called.
            jpeg.onPictureTaken(picture, real);
        }
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Camera device(MyCameraView view) throws Exception {
        // The camera is read at call time, so it reflects whichever camera the view opened last.
        java.lang.reflect.Field f = MyCameraView.class.getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(view);
    }

    /** 抽屉的"本地相册"：按角标选这些格子，上传 */
    private void pickAndUpload(int... positions) {
        phone.tap("localAlbumLayout");
        phone.waitFor(SelectPhotoFromAlbumActivity.class, 3000);
        phone.pump(300);
        // Positions are cell indexes in the visible grid, so each one must be on screen.
        for (int position : positions) {
            cell(position).findViewById(R.id.imageView1).performClick();
        }
        phone.tap("uploadtoserver");
        phone.waitFor(PhotoListActivity.class, 3000);
    }

    /** files/upload_list.obj 与 running_upload_list.obj 里保存的任务 */
    private static List<Object> savedQueue() {
        List<Object> all = new ArrayList<Object>();
        // Loads both saved queue files and merges their lists; a null load adds nothing, so an
        // empty result means either no files or empty lists.
        for (String name : new String[]{"upload_list.obj", "running_upload_list.obj"}) {
            Object list = FileUtils.loadObject(RuntimeEnvironment.getApplication(), name);
            if (list != null) {
                all.addAll((List<?>) list);
            }
        }
        return all;
    }

    /** MainApplication 启动时发出的 BGService 启动请求 */
    private static Intent bgServiceStart() {
        Intent intent;
        // Drains Robolectric's queue of started-service intents until one names BGService; intents
        // checked before it are consumed, and a second call will not see them.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(BGService.class.getName())) {
                return intent;
            }
        }
        throw new AssertionError("MainApplication did not start BGService");
    }

    /** 照片缓存里的一个（稀疏）文件，megabytes 大，days 天前改过 */
    private static File cached(File dir, String name, int megabytes, int days) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        java.io.RandomAccessFile raf = new java.io.RandomAccessFile(file, "rw");
        // setLength sizes the file without writing data, e.g. 120 MB is 120 × 1024 × 1024 =
        // 125829120 bytes.
        raf.setLength(megabytes * 1024L * 1024L);
        raf.close();
        // Days are converted to milliseconds in long arithmetic, e.g. 11 days is 11 × 86400000 =
        // 950400000 ms before now.
        file.setLastModified(System.currentTimeMillis() - days * 24L * 3600L * 1000L);
        return file;
    }

    private static void waitForCleaner() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Returns when the cleaner reports it is no longer cleaning, or after 5 seconds; a timeout
        // does not fail the test, because callers assert on the files afterwards.
        while (CacheCleaner.getInstance().isCleaning() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    private static void tapInPopup(String text) {
        // Takes the latest popup window Robolectric recorded for the application; the text must be
        // inside its content view.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = findText(popup.getContentView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View findText(View v, String text) {
        // A depth-first search that checks a view before its children and returns the first
        // TextView whose text matches exactly, or null if none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PhotoListActivity createFamily(String number, String name) {
        signInNew(number);
        PhotoListActivity list = createFamilyWithoutChild(name);
        phone.pump(500);
        return list;
    }

    /** Logs out, signs in a new user and joins the family with its invite code. */
    private void joinAsNewMember(String number, String code) {
        phone.tap("settingLayout");
        phone.waitFor(SettingActivity.class, 3000);
        phone.tap("logoutTextView");
        phone.waitFor(WXEntryActivity.class, 5000);
        // Requests a code for the number, then types the code the test server reports for it.
        phone.type("phonename", number).tap("vertifybutton").pump(500);
        phone.type("phonepswd", server.verifyCodeFor(number)).tap("phonelogin");
        phone.waitFor(JoinOrCreateCluster.class, 10000);
        phone.tap("joincluster");
        phone.tap("joinWithCode");
        // Each digit of the code is tapped on the keypad: '0' maps to textView000 and other digits
        // to TextView00 plus the digit, e.g. '5' to TextView005.
        for (char ch : code.toCharArray()) {
            phone.tap(ch == '0' ? "textView000" : "TextView00" + ch);
        }
        phone.waitFor(PhotoListActivity.class, 10000);
    }

    /** A push "提醒上传" as XG delivers it to the app's receiver. */
    private void remindToUpload() {
        // The broadcast is limited to the app's package and uses the push library's message
        // action; the custom content is JSON with pt 4 and cc set to the current family id.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage("com.tencent.album")
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_TEXT_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "妈妈提醒你上传照片")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT,
                        "{\"pt\":4,\"cc\":\"" + MainApplication.getAppClusterId() + "\"}"));
        phone.pump(300);
    }

    private void tapItem(String gridId, int position) {
        AdapterView<?> grid = (AdapterView<?>) phone.view(gridId);
        // An adapter position becomes a child index by subtracting the first visible position, so
        // only on-screen items can be tapped; the position also serves as the item id.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        phone.pump(200);
    }

    private View cell(int position) {
        GridView grid = (GridView) phone.view("gridview");
        // Same conversion as tapItem, on the photo grid; an off-screen position gives null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private String text(String id) {
        return ((TextView) phone.view(id)).getText().toString();
    }

    /** JPEG 有损：每个通道相差不超过 8 */
    static void assertColor(int expected, int actual) {
        // Compares the blue, green and red bytes (shifts 0, 8 and 16) but not alpha; e.g. expected
        // ff0000 against actual f80503 differs by 7, 5 and 3, all within 8, so it passes.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff)) > 8) {
                throw new AssertionError("expected colour " + Integer.toHexString(expected) + " but " + Integer.toHexString(actual));
            }
        }
    }

    private static int centerPixel(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Alpha is forced to ff so the pixel compares directly with opaque ARGB constants.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) | 0xff000000;
    }

    /**
     * The family's photo list as the photo list screen shows it once the upload queue is empty
     * and the user pulled the list down to refresh it.
     */
    private List<PhotoInfo> waitForPhotos(int n) {
        long end = System.currentTimeMillis() + 10000;
        // Both phases share one 10-second deadline; this first phase ends when getAlbumTasks is
        // null or empty.
        ArrayList<?> tasks = UploadTaskManager.getInstance().getAlbumTasks();
        while (tasks != null && tasks.size() > 0 && System.currentTimeMillis() < end) {
            phone.pump(100);
            tasks = UploadTaskManager.getInstance().getAlbumTasks();
        }
        List<PhotoInfo> shown = shownPhotos();
        // The first pass and every tenth one after it pull to refresh; the passes in between only
        // re-read the grid.
        for (int i = 0; System.currentTimeMillis() < end; i++) {
            if (i % 10 == 0) {
                pullToRefresh();
            }
            shown = shownPhotos();
            int done = 0;
            for (PhotoInfo p : shown) {
                // A photo counts as done only when it is no longer uploading and has a server
                // photo id.
                if (!p.isUp() && p.getPhotoId() != null) {
                    done++;
                }
            }
            // Returns only when exactly n cells show and all n are done; extra cells or a pending
            // upload keep it waiting.
            if (shown.size() == n && done == n) {
                return shown;
            }
            phone.pump(200);
        }
        // The failure message lists both what the grid shows and the server's own list for the
        // family.
        throw new AssertionError("expected " + n + " uploaded photos, shown " + describe(shown)
                + ", on the server " + describe(ClusterDataManager.getInstance().getPhotoList(MainApplication.getAppClusterId(), null).getPhotos()));
    }

    private void pullToRefresh() {
        View list = phone.view("gallerydetailgridview");
        // The drag starts a quarter of the way down, at the horizontal centre.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 4f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each 60 pixels lower and 10 ms apart, then the up event 600 pixels below the
        // start.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + i * 60, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + 600, 0));
        phone.pump(300);
    }

    private List<PhotoInfo> shownPhotos() {
        GridView grid = ((PullToRefreshGridView) phone.view("gallerydetailgridview")).getRefreshableView();
        List<PhotoInfo> out = new ArrayList<PhotoInfo>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each visible cell's paraLayout carries its PhotoInfo as its tag; only cells that
            // exist as children are included, in grid order.
            out.add((PhotoInfo) grid.getChildAt(i).findViewById(R.id.paraLayout).getTag());
        }
        return out;
    }

    private static String describe(List<PhotoInfo> photos) {
        StringBuilder sb = new StringBuilder("[");
        for (PhotoInfo p : photos) {
            // Builds text such as "[ id1(上传中) id2 ]", marking photos that are still uploading.
            sb.append(" ").append(p.getPhotoId()).append(p.isUp() ? "(上传中)" : "");
        }
        return sb.append(" ]").toString();
    }

    private static List<String> ids(List<PhotoInfo> photos) {
        List<String> ids = new ArrayList<String>();
        for (PhotoInfo p : photos) {
            // Keeps list order and includes null ids, so comparing two lists also checks order.
            ids.add(p.getPhotoId());
        }
        return ids;
    }
}
