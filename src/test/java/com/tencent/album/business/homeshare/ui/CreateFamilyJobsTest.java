/*
 * Drives the family-creation screens end to end and checks the result against ClusterDataManager's
 * family list, which current() searches for the family whose safe code the app holds as its
 * current cluster id. The childless test fills the name on the create form and expects the photo
 * list. The child test first adds four pictures to the phone's gallery. It then walks through the
 * name and birth date, photo picking capped at three, the role choice and the finish screen. It
 * polls the member list and the photo list for up to 10 s each, because the avatar and the three
 * photos arrive after the finish screen appears.
 */
package com.tencent.album.business.homeshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.GridView;

import com.tencent.album.AppTest;
import com.tencent.album.MainApplication;
import com.tencent.album.PhoneGallery;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.createguide.FamilyMemberState;
import com.tencent.album.business.homeshare.ui.createguide.withbaby.CreateClusterWithBabyActivity;
import com.tencent.album.business.homeshare.ui.createguide.withbaby.FinishCreateActivity;
import com.tencent.album.business.homeshare.ui.createguide.withbaby.ImageListForBabyFamilyActivity;
import com.tencent.album.business.homeshare.ui.createguide.withbaby.RoleChoseActivity;
import com.tencent.album.business.homeshare.ui.createguide.withbaby.SelectBabyPhotoActivity;
import com.tencent.album.business.homeshare.ui.createguide.withoutbaby.RefactorCreateClusterActivityWithoutBaby;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.UserInfo;
import com.tencent.album.component.model.cluster.UserInfoEx;
import com.tencent.album.component.model.netmodel.GetPhotoListRsp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;

/** From the app's start a new user creates a family, without and with a child. */
public class CreateFamilyJobsTest extends AppTest {

    /**
     * Matches on safe code, which is the value the child test compares with
     * MainApplication.getAppClusterId() when it ends.
     */
    private ClusterData current() {
        for (ClusterData c : ClusterDataManager.getInstance().getClusterList()) {
            if (c.getSafeCode().equals(MainApplication.getAppClusterId())) {
                return c;
            }
        }
        // No match means the app's current family is absent from the server list, so the test
        // fails here with the id it looked for rather than later on a null.
        throw new AssertionError("current family " + MainApplication.getAppClusterId() + " not on the server");
    }

    @Test
    public void createWithoutChildOpensTheNewFamily() {
        signInNew("13700000701");
        phone.tap("createcluster");
        phone.waitFor(FamilyMemberState.class, 5000);
        phone.tap("withoutBaby");
        phone.waitFor(RefactorCreateClusterActivityWithoutBaby.class, 5000);

        // an empty name is refused
        phone.tap("createok").pump(1000);
        // The refusal is the fail_input_cluster_name toast, and the form must still be on top.
        assertEquals(phone.top().getString(R.string.fail_input_cluster_name), phone.toast());
        assertTrue(phone.top() instanceof RefactorCreateClusterActivityWithoutBaby);

        // type and tap chain, so the name is filled before createok is pressed; the 10 s wait
        // covers creating the family and switching to its photo list.
        phone.type("createClusterName", "王家").tap("createok");
        phone.waitFor(PhotoListActivity.class, 10000);
        // The title is read from the server-side list through current(), and the same text must
        // also be on screen.
        assertEquals("王家", current().getTitle());
        assertTrue(phone.describe(), phone.texts().contains("王家"));
    }

    @Test
    public void createWithChildPicksPhotosAndRoleThenFinishes() throws Exception {
        // Four pictures, one more than the limit of three, so a fourth can be tried and refused.
        String[] paths = new String[4];
        for (int i = 0; i < 4; i++) {
            // The third argument changes with i, so the four pictures differ.
            paths[i] = PhoneGallery.addPicture("DCIM/Camera", "baby" + i + ".png", 0xff402010 + 0x200000 * i, 0);
        }
        signInNew("13700000702");
        phone.tap("createcluster");
        phone.waitFor(FamilyMemberState.class, 5000);
        phone.tap("withBaby");
        phone.waitFor(CreateClusterWithBabyActivity.class, 5000);
        phone.type("createClusterName", "小明");
        // Tapping the birth field opens a DatePickerDialog, taken as the latest dialog; updateDate
        // takes a zero-based month, so 4 is May and the date is 17 May 2020, the same date the
        // birth assertion builds.
        phone.tap("txt_babyBirth");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2020, 4, 17);
        // The positive button commits the date to the form before createok is tapped.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.pump(100);
        phone.tap("createok");

        phone.waitFor(SelectBabyPhotoActivity.class, 10000);
        // The prompt names the child and asks for three photos from the album.
        assertTrue(phone.describe(), phone.texts().contains("请从相册选择3张小明的照片"));
        phone.tap("selectPhoto");
        phone.waitFor(ImageListForBabyFamilyActivity.class, 5000);
        GridView grid = (GridView) phone.view("gridview");
        // Clicking the image of each of the first three grid cells selects it, which reaches the
        // limit.
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(i).findViewById(R.id.imageView1).performClick();
        }
        phone.pump(100);
        // the fourth, by its check box and by its corner button, is refused with the limit toast
        CheckBox fourth = (CheckBox) grid.getChildAt(3).findViewById(R.id.isPhotoSelected);
        // Clicking the check box directly must also leave it unchecked.
        fourth.performClick();
        phone.pump(100);
        assertEquals("最多选择3张图片", phone.toast());
        assertFalse(fourth.isChecked());
        // Clears the recorded toasts, so the next check needs a new toast from the image tap and
        // not the one the check box produced.
        ShadowToast.reset();
        grid.getChildAt(3).findViewById(R.id.imageView1).performClick();
        phone.pump(100);
        assertEquals("最多选择3张图片", phone.toast());
        // The confirm button still counts three, so neither refused tap added a picture.
        assertTrue(phone.describe(), phone.texts().contains("确定 ( 3 )"));
        phone.tap("uploadtoserver");

        phone.waitFor(RoleChoseActivity.class, 5000);
        phone.tapText("小明的妈妈");
        phone.tap("nextTextView");
        phone.waitFor(FinishCreateActivity.class, 5000);
        // Read once on the finish screen; the later checks reuse its safe code and current user.
        ClusterData family = current();
        assertEquals("小明的家", family.getTitle());
        // Birth is stored in seconds: the picker's date at local midnight in milliseconds, divided
        // by 1000.
        assertEquals(new GregorianCalendar(2020, 4, 17).getTimeInMillis() / 1000, family.getBabyBirth());

        // the creator's role is the remark, the first photo the child's avatar
        UserInfo me = null;
        UserInfo child = null;
        // Polls for up to 10 s, pumping 200 ms per round, until a member other than the creator
        // has an avatar id.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (child == null || empty(child.getAvatarId()))) {
            phone.pump(200);
            for (UserInfoEx u : ClusterDataManager.getInstance().getClusterMember(family.getSafeCode()).getUsers()) {
                // The member whose cuid equals the family's current user is the creator; any other
                // member is taken as the child, and the last one listed wins.
                if (u.getUserinfo().getCuid().equals(family.getCurUser().getCuid())) {
                    me = u.getUserinfo();
                } else {
                    child = u.getUserinfo();
                }
            }
        }
        // The creator's remark is the role picked on RoleChoseActivity, and the child's remark is
        // the name typed on the form.
        assertEquals("小明的妈妈", me.getRemark());
        assertEquals("小明", child.getRemark());
        assertFalse("child avatar uploaded", empty(child.getAvatarId()));
        // Only the child receives an avatar; the creator's stays empty.
        assertTrue("creator avatar untouched", empty(me.getAvatarId()));
        assertTrue(phone.describe(), phone.texts().contains("邀请家人"));

        // the three picked photos were queued for upload to the new family
        int uploaded = 0;
        // A second poll with the same 10 s budget, reusing end, counts the new family's photos
        // until three arrive.
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && uploaded < 3) {
            phone.pump(200);
            GetPhotoListRsp rsp = ClusterDataManager.getInstance().getPhotoList(family.getSafeCode(), null);
            // A null photo list counts as zero, so the loop keeps waiting instead of throwing.
            uploaded = rsp.getPhotos() == null ? 0 : rsp.getPhotos().size();
        }
        assertEquals(3, uploaded);

        // Leaving the finish screen must make the new family the app's current one.
        phone.tap("enterTextView");
        phone.waitFor(PhotoListActivity.class, 5000);
        assertEquals(family.getSafeCode(), MainApplication.getAppClusterId());
    }

    /**
     * An absent avatar id and an empty one both count as no avatar.
     */
    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
