/*
 * Groups the current photo list by uploader and shows one grid cell per uploader, ordered by photo
 * count from largest to smallest. onCreate prepares the maps, starts cluster sharing and registers
 * for member-list changes, then buckets the photos synchronously. It hands the groups, the sorted
 * uploader ids and the member data to UploaderGridAdapter. Member changes arrive through
 * updateMemberList and become a handler message that refreshes the grid, and the listener is
 * removed in onDestroy.
 */
package com.tencent.album.business.homeshare.ui.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.adapter.UploaderGridAdapter;
import com.tencent.album.business.homeshare.manager.ClusterMemberManager;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.ui.basewidget.ViewFrameBaseActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.cluster.PhotoListObjectInfo;
import com.tencent.album.component.task.manager.ClusterTaskManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploaderGroupActivity extends ViewFrameBaseActivity
                                   implements Handler.Callback, ClusterMemberManager.MemberListListener {

    private WeakCallbackHandler handler;

    /**
     * Holds one uploader's photos; loadPhotos fills only photoInfos.
     */
    public class PhotoGroup {

        String cuid;

        public ArrayList<PhotoInfo> getPhotoInfos() {
            return photoInfos;
        }

        int count;

        ArrayList<PhotoInfo> photoInfos;

        public PhotoGroup() {
            cuid = new String();
            count = 0;
            photoInfos = new ArrayList<>();
        }
    }
    /**.
     * manage photos
     */
    private PhotoListObjectInfo photoListInfo;
    /**.
     * grid adapter
     */
    private UploaderGridAdapter adapter;
    /**.
     * manage members
     */
    private ClusterMemberData clusterMember;

    /**.
     * group data
     */
    HashMap<String, PhotoGroup> uploaderGroups;
    /**.
     * photo count of each uploader
     */
    private HashMap<String, Integer> uploaderPhotoCounts;
    /**.
     * sorted uploader group
     */
    private HashMap<String, PhotoGroup> sortedUploaderGroups;

    /**
     * Uploader ids in display order; UploaderItemClickListener indexes this by grid position and
     * then looks up the group in uploaderGroups.
     */
    ArrayList<String> sortedUploaderCuids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        startLoadingAnimation();
        loadPhotos();
        initViews();
    }

    /**.
     * Init views
     */
    private void initViews() {
        setHeaderTitle(getApplicationContext().getString(R.string.uploader_group));
        setContentItemClickListener(new UploaderItemClickListener(this));
    }

    /**.
     * 初始化数据，获取集群成员并监听成员变化
     */
    private void startLoadingAnimation() {
        // The maps are created here, before loadPhotos fills them, so this step must run before
        // loadPhotos in onCreate.
        uploaderGroups = new HashMap<>();
        uploaderPhotoCounts = new HashMap<>();
        sortedUploaderGroups = new HashMap<>();

        ClusterTaskManager.getInstance().shareCluster();

        //初始化成员，拿到集群成员
        clusterMember = ClusterMemberManager.getInstance().getMemberData();

        // This activity stays in the manager's listener set until onDestroy removes it.
        ClusterMemberManager.getInstance().addListener(this);

        handler = new WeakCallbackHandler(this);
    }

    /**.
     * 按上传者分组图片
     */
    private void loadPhotos() {
        photoListInfo = PhotoListManager.getInstance().getPhotoListInfo();

        // The header counts come from the whole photo list and the cluster's user count, not from
        // the groups built below.
        setImageCount(String.valueOf(photoListInfo.getPhotoInfos().size()));
        setMemberCount(String.valueOf(photoListInfo.getClusterData().getUserCount()));

        ArrayList<PhotoInfo> photoInfos = photoListInfo.getPhotoInfos();
        for (int i = 0; i < photoInfos.size(); i++) {
            // Photos are bucketed by uploader id: for uploaders A, B, A the groups become A with
            // two photos and B with one, and the counts map holds A=2 and B=1.
            String cuid = photoInfos.get(i).getUploader().getCuid();
            if (uploaderGroups.containsKey(cuid)) {
                uploaderGroups.get(cuid).photoInfos.add(photoInfos.get(i));

                //分组的图片数
                uploaderPhotoCounts.put(photoInfos.get(i).getUploader().getCuid(),
                        uploaderPhotoCounts.get(photoInfos.get(i).getUploader().getCuid()) + 1);

            } else {
                PhotoGroup photGroup = new PhotoGroup();
                photGroup.photoInfos.add(photoInfos.get(i));
                uploaderGroups.put(photoInfos.get(i).getUploader().getCuid(), photGroup);

                // A new group always starts with the photo that created it, so every group holds
                // at least one photo.
                uploaderPhotoCounts.put(photoInfos.get(i).getUploader().getCuid(), 1);

            }
        }
        //进行排序
        List<Map.Entry<String, Integer>> countMapEntries = new ArrayList<>();
        countMapEntries.addAll(uploaderPhotoCounts.entrySet());
        // Sorting a copy of the entries gives descending counts, which for the example above is A
        // then B.
        Collections.sort(countMapEntries, new EntryCountComparator(this));

        sortedUploaderCuids = new ArrayList<>();
        for (Map.Entry<String, Integer> countEntry : countMapEntries) {
            String cuidTemp = countEntry.getKey();
            sortedUploaderGroups.put(cuidTemp, uploaderGroups.get(cuidTemp));
            // Display order lives in sortedUploaderCuids; sortedUploaderGroups is a HashMap and
            // keeps no order of its own.
            sortedUploaderCuids.add(cuidTemp);
        }

        // The adapter gets the group map keyed by id together with the ordered id list, the same
        // pair the click listener uses.
        adapter = new UploaderGridAdapter(clusterMember, this, uploaderGroups, sortedUploaderCuids);
        setContentAdapter(adapter);
        hideLoadingAnimation();
    }

    /**
     * 成员列表变化时刷新
     */
    @Override
    public void updateMemberList() {
        // An empty message is enough because handleMessage ignores its content and only refreshes
        // the grid, so the refresh runs on the handler's thread rather than the caller's.
        Message message = handler.obtainMessage();
        handler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClusterMemberManager.getInstance().removeListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        adapter.notifyDataSetChanged();
        return true;
    }
}
