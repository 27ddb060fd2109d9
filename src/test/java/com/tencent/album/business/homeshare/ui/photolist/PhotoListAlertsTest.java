package com.tencent.album.business.homeshare.ui.photolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.MainApplication;
import com.tencent.album.Phone;
import com.tencent.album.PhoneGallery;
import com.tencent.album.business.homeshare.ui.details.PhotoDetailsViewActivity;
import com.tencent.album.business.homeshare.ui.member.ClusterMemberManagerActivity;
import com.tencent.album.business.homeshare.ui.setting.SettingActivity;
import com.tencent.album.business.homeshare.ui.upload.photo.LocalAlbumListActivity;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Properties;

/**
 * What comes to the main screen from outside: shake, push, the upgrade check on return
 * to the front, the face recommendation and the elder mode hint.
 */
public class PhotoListAlertsTest extends MainScreenTest {

    private SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Shakes the phone as the accelerometer reports it: at rest, then a jolt more than 100 ms later. */
    private void shake() throws InterruptedException {
        Sensor accelerometer = sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.8f}).build());
        Thread.sleep(120);
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{80f, 80f, -80f}).build());
    }

    /** A shake asks the family to upload (notifyUpload) and says so; a shake within 30 s does nothing. */
    @Test
    public void shakeAsksTheFamily() throws Exception {
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        family("13500000807", "13500000907", "张家", 0x3060c0);
        signInToMain("13500000907", 1);

        shake();
        waitUntil("the shake's toast", new Condition() {
            public boolean holds() {
                return "您的家人已经收到邀请，正在火速赶来！".equals(phone.toast());
            }
        });
        ShadowToast.reset();
        shake();
        phone.pump(2000);
        assertNull(phone.toast());
    }

    /** A push as XG delivers it to the app's receiver. */
    private void push(int type, String content, String customContent) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        phone.pump(300);
    }

    /**
     * A "notify upload" push in front shows the shake dialog (cancel resets the push type);
     * in the background it waits for the app's return; its upload button opens the local album.
     */
    @Test
    public void notifyUploadPush() throws Exception {
        ClusterData family = family("13500000808", "13500000908", "张家", 0x3060c0);
        signInToMain("13500000908", 1);
        String custom = "{\"pt\":4,\"cc\":\"" + family.getSafeCode() + "\",\"ci\":\"" + family.getClusterId() + "\"}";

        push(XGPushBaseReceiver.TYPE_TEXT_MESSAGE, "奶奶想看照片", custom);
        assertTrue(phone.describe(), phone.texts().containsAll(Arrays.asList("摇一摇", "奶奶想看照片", "上传照片")));
        assertEquals(4, MainApplication.getStartFromPush());
        phone.tapText("取消");
        assertEquals(0, MainApplication.getStartFromPush());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        phone.home();
        push(XGPushBaseReceiver.TYPE_TEXT_MESSAGE, "奶奶又想看照片", custom);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        phone.reopen();
        assertTrue(phone.describe(), phone.texts().contains("奶奶又想看照片"));
        phone.tapText("上传照片");
        phone.waitFor(LocalAlbumListActivity.class, 20000);
        assertEquals(0, MainApplication.getStartFromPush());
    }

    /** Tapping a "comment photo" notification starts the app and opens the viewer at that photo. */
    @Test
    public void commentPushOpensThePhoto() {
        ClusterData family = family("13500000809", "13500000909", "张家", 0x3060c0, 0x30c060, 0xc03060);
        signInToMain("13500000909", 3);
        phone.back();
        PhotoInfo commented = serverPhotos(family.getSafeCode()).get(1);
        grandma.comment(commented.getSafeCode(), "真好看");

        phone = new Phone();
        push(XGPushBaseReceiver.TYPE_NOTIFICATION_CLICKED, "奶奶评论了照片", "{\"pt\":6,\"cc\":\"" + family.getSafeCode()
                + "\",\"ci\":\"" + family.getClusterId() + "\",\"pc\":\"" + commented.getSafeCode() + "\"}");
        PhotoDetailsViewActivity viewer = phone.waitFor(PhotoDetailsViewActivity.class, 20000);
        assertEquals(1, viewer.getIntent().getIntExtra("imagePosition", -1));
        assertEquals(0, MainApplication.getStartFromPush());
    }

    /** On return to the front a newer version is offered: confirm opens its package, skip is remembered. */
    @Test
    public void upgradeOnReturnToFront() throws Exception {
        Properties published = new Properties();
        published.setProperty("albumserver.latestVer", "9.0.0");
        published.setProperty("albumserver.packageUrl", "http://downloads.example/album-9.0.0.apk");
        published.setProperty("albumserver.updateMsg", "新版本");
        restartServer(published);
        family("13500000810", "13500000910", "张家", 0x3060c0);
        signInToMain("13500000910", 1);
        phone.home().reopen();
        waitForUpgradeDialog();
        assertTrue(phone.describe(), phone.texts().containsAll(Arrays.asList("提醒", "新版本", "跳过", "确定")));
        phone.tapText("确定");
        Intent browser = phone.external.get(phone.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://downloads.example/album-9.0.0.apk", browser.getDataString());
        assertTrue(phone.top() == null || phone.top().isFinishing());

        phone = new Phone();
        phone.launch(null);
        phone.waitFor(PhotoListActivity.class, 20000);
        phone.home().reopen();
        waitForUpgradeDialog();
        phone.tapText("跳过");
        assertEquals("9.0.0", FileUtils.getSettingsPreferences(MainApplication.getContext()).getString("SKIP_VER", null));
        phone.home().reopen().pump(3000);
        assertFalse(phone.texts().contains("跳过"));
    }

    private void waitForUpgradeDialog() {
        waitUntil("the upgrade dialog", new Condition() {
            public boolean holds() {
                return phone.texts().contains("跳过");
            }
        });
    }

    /** The phone's face groups offered for a family with a child; the chosen group's photos go up, then the invitation. */
    @Test
    public void faceRecommendation() throws Exception {
        Properties published = new Properties();
        published.setProperty("albumserver.localFace", "1");
        restartServer(published);
        PhoneGallery.install(0xcc3333, 0x33cc33, 0x3333cc);
        grandma = new Grandma(server, "13500000811");
        final ClusterData family = grandma.createFamily("小明的家", "小明", System.currentTimeMillis() / 1000 - 400 * 86400L);
        grandma.uploadPhoto(family.getSafeCode(), "", 0x3060c0);
        grandma.invite(family.getSafeCode(), "13500000911", "爸爸");
        signInToMain("13500000911", 1);
        // a later start reads the user's local face setting from the server, then the app comes back to the front
        phone = new Phone();
        phone.launch(null).waitFor(PhotoListActivity.class, 20000);
        waitUntil("localFaceConfig from getUserConfig", new Condition() {
            public boolean holds() {
                return FileUtils.getSettingsPreferences(MainApplication.getContext()).getInt("localFaceConfig", -1) == 1;
            }
        });
        phone.home().reopen();

        // the phone's thumbnails go up at once, the groups are asked for 15 s later
        waitUntil("the face dialog", 60000, new Condition() {
            public boolean holds() {
                return phone.texts().contains("哪个是小明?");
            }
        });
        tapItem((AdapterView<?>) phone.view("listview_group"), 0);
        phone.tap("txt_face_upload");
        waitUntil("the invitation", new Condition() {
            public boolean holds() {
                return phone.texts().contains("邀请你的家人\n便可看到更多小明的照片");
            }
        });
        waitUntil("the phone's three photos on the server", new Condition() {
            public boolean holds() {
                return serverPhotos(family.getSafeCode()).size() == 4;
            }
        });
        phone.tap("txt_face_invite");
        phone.waitFor(ClusterMemberManagerActivity.class, 20000);
    }

    /** Elder mode set in the settings: on the drawer's close the one-time hint, the member and switch buttons hidden. */
    @Test
    public void elderMode() {
        family("13500000812", "13500000912", "张家", 0x3060c0);
        signInToMain("13500000912", 1);
        phone.tap("changeClusterButton").tap("settingLayout");
        phone.waitFor(SettingActivity.class, 20000);
        phone.view("switch1").performClick();
        phone.back();
        phone.waitFor(PhotoListActivity.class, 20000);

        phone.back(); // closes the drawer
        assertTrue(phone.describe(), phone.texts().contains("长按上方家庭名称，即可退出老人模式"));
        phone.tapText("确定");
        assertEquals(View.INVISIBLE, phone.view("clusterMemberManage").getVisibility());
        assertEquals(View.INVISIBLE, phone.view("changeClusterButton").getVisibility());
        assertFalse(FileUtils.getSettingsPreferences(MainApplication.getContext()).getBoolean("init", true));
    }
}
