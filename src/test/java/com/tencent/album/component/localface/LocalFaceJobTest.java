package com.tencent.album.component.localface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.tencent.album.AppTest;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;
import com.tencent.album.business.homeshare.ui.createguide.FamilyMemberState;
import com.tencent.album.business.homeshare.ui.createguide.withbaby.FinishCreateActivity;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.MainApplication;
import com.tencent.album.Phone;
import com.tencent.album.PhoneGallery;

import org.junit.Test;

import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Local face grouping from the app's start: the server has it on for its users (getUserConfig), a
 * family with a child; the phone's thumbnails go up zipped in packs and the groups come back to the main screen.
 */
public class LocalFaceJobTest extends AppTest {

    @Test
    public void thumbnailsGoUpAndGroupsComeBack() throws Exception {
        Properties published = new Properties();
        published.setProperty("albumserver.localFace", "1");
        restartServer(published);
        PhoneGallery.install(0xcc3333, 0x33cc33, 0x3333cc);
        signInNew("13800001601");
        // a later start reads the user's local face setting from the server (getUserConfig)
        phone = new Phone();
        phone.launch(null).waitFor(JoinOrCreateCluster.class, 20000);
        long end = System.currentTimeMillis() + 30000;
        while (FileUtils.getSettingsPreferences(MainApplication.getContext()).getInt("localFaceConfig", -1) != 1
                && System.currentTimeMillis() < end) {
            phone.pump(200);
        }
        phone.tap("createcluster");
        phone.waitFor(FamilyMemberState.class, 5000);
        phone.tap("withBaby");
        phone.type("createClusterName", "小明").tap("createok").pump(1000);
        phone.tap("selectPhoto");
        GridView grid = (GridView) phone.view("gridview");
        grid.getChildAt(0).findViewById(R.id.imageView1).performClick();
        phone.tap("uploadtoserver").tap("nextTextView");
        phone.waitFor(FinishCreateActivity.class, 5000);
        phone.tap("enterTextView");
        phone.waitFor(PhotoListActivity.class, 10000);

        // one pack goes up at once, the groups are asked for 15 s later
        end = System.currentTimeMillis() + 30000;
        while (!phone.texts().contains("哪个是小明?") && System.currentTimeMillis() < end) {
            phone.pump(200);
        }
        assertTrue(phone.describe(), phone.texts().contains("哪个是小明?"));
        // the stand-in server has no face detection: all the phone's image ids come back as one group
        assertEquals(1, LocalFaceManager.getInstance().getFaceGroups().size());
        assertEquals(new TreeSet<String>(Arrays.asList("101", "102", "103")),
                new TreeSet<String>(LocalFaceManager.getInstance().getFaceGroups().get(0)));
        assertTrue(LocalFaceManager.getInstance().isStoppedForever());
    }
}
