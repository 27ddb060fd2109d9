package com.tencent.album.business.homeshare.ui.member;

import com.tencent.album.AppTest;
import com.tencent.album.business.homeshare.ui.createguide.FamilyMemberState;
import com.tencent.album.business.homeshare.ui.createguide.withoutbaby.RefactorCreateClusterActivityWithoutBaby;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;

import org.junit.Test;

public class MemberJobsTest extends AppTest {

    /** From the app's start: a new user creates a family and opens its members screen. */
    private ClusterMemberManagerActivity openMembers(String number, String family) {
        signInNew(number);
        phone.tap("createcluster");
        phone.waitFor(FamilyMemberState.class, 5000);
        phone.tap("withoutBaby");
        phone.waitFor(RefactorCreateClusterActivityWithoutBaby.class, 5000);
        phone.type("createClusterName", family).tap("createok");
        phone.waitFor(PhotoListActivity.class, 10000);
        phone.pump(1000);
        System.out.println("PHOTOLIST " + phone.describe());
        phone.tap("clusterMemberManage");
        ClusterMemberManagerActivity a = phone.waitFor(ClusterMemberManagerActivity.class, 5000);
        phone.pump(1000);
        return a;
    }

    @Test
    public void probe() {
        openMembers("13800000001", "张家");
        System.out.println("MEMBERS " + phone.describe());
    }
}
