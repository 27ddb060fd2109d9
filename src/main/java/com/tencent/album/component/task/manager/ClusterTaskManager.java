/*
 * Changes cluster and member settings on the server and fetches the cluster invite code, each as a
 * Runnable on the shared ExecutorManager. Public methods build key and value lists, parallel by
 * index, that name the fields to change. The tasks pass these lists to
 * ClusterDataManager.modifyCluster or modifyClusterMember. Every task except the share sync sends
 * one Message to the caller's Handler with the raw response in obj. Cluster-wide tasks read
 * MainApplication.getAppClusterId() inside run, so they act on whichever cluster is current when
 * the task executes.
 */
package com.tencent.album.component.task.manager;

import android.os.Handler;
import android.os.Message;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.task.ClusterMemberSyncTask;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.model.netmodel.GetClusterInviteCodeRsp;
import com.tencent.album.component.model.netmodel.ModifyClusterMemberRsp;
import com.tencent.album.component.model.netmodel.ModifyClusterRsp;

import java.util.ArrayList;

public class ClusterTaskManager {
    private ClusterTaskManager() {
    }

    public static final ClusterTaskManager getInstance() {
        return ClusterTaskManagerHolder.INSTANCE;
    }

    /**
     * Fire-and-forget: the sync task takes the current cluster id at submit time, and no handler
     * is told when it finishes.
     */
    public void shareCluster() {
        ExecutorManager.getInstance().submit(new ClusterMemberSyncTask(MainApplication.getAppClusterId()));
    }

    public void fetchInviteCode(Handler handler) {
        ExecutorManager.getInstance().submit(new FetchInviteCodeTask(handler));
    }

    /**
     * The remark must not be null, because the task trims it on the executor thread and a null
     * would throw before any message is sent.
     */
    public void updateMemberRemark(Handler handler, String remark, String memberId) {
        ExecutorManager.getInstance().submit(new SetMemberRemarkTask(handler, remark, memberId));
    }

    public void updateClusterTitle(Handler handler, String title) {
        ExecutorManager.getInstance().submit(new SetClusterTitleTask(handler, title));
    }

    /**
     * The color is sent as its decimal string; for example, 0xFF0000L becomes "16711680".
     */
    public void updateClusterColor(Handler handler, long color) {
        ExecutorManager.getInstance().submit(new SetClusterColorTask(handler, color));
    }

    /**
     * Sets the member's cmPush field: enable true sends "0", false sends "1".
     */
    public void updateMemberPush(Handler handler, boolean enable, String memberId) {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add("cmPush");
        if (enable) {
            values.add("0");
        } else {
            values.add("1");
        }
        ExecutorManager.getInstance().submit(new ModifyMemberTask(handler, keys, values, memberId));
    }

    /**
     * Sets the cluster's clsPri field: true sends "1", false sends "10".
     */
    public void updateClusterPrivacy(Handler handler, boolean isPrivacy) {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        key.add("clsPri");
        if (isPrivacy) {
            value.add("1");
        } else {
            value.add("10");
        }
        ExecutorManager.getInstance().submit(new ModifyClusterTask(handler, key, value));
    }

    /**
     * Generic member update used by updateMemberPush; keys and values are sent in the order given.
     */
    private class ModifyMemberTask implements Runnable {
        private ArrayList<String> keys;
        private ArrayList<String> values;
        private String memberId;
        private Handler handler;

        public ModifyMemberTask(Handler handle, ArrayList<String> key, ArrayList<String> value, String id) {
            keys = key;
            handler = handle;
            values = value;
            memberId = id;
        }

        @Override
        public void run() {
            ModifyClusterMemberRsp response = ClusterDataManager.getInstance().modifyClusterMember(memberId, keys, values);
            Message msg = handler.obtainMessage();
            msg.obj = response;
            handler.sendMessage(msg);
        }
    }

    /**
     * Generic cluster update used by updateClusterPrivacy, aimed at the cluster that is current
     * when run executes.
     */
    private class ModifyClusterTask implements Runnable {
        private ArrayList<String> keys;
        private Handler handler;
        private ArrayList<String> values;

        public ModifyClusterTask(Handler handle, ArrayList<String> key, ArrayList<String> value) {
            keys = key;
            handler = handle;
            values = value;
        }

        @Override
        public void run() {
            ModifyClusterRsp response = ClusterDataManager.getInstance().modifyCluster(MainApplication.getAppClusterId(), keys, values);
            Message msg = handler.obtainMessage();
            msg.obj = response;
            handler.sendMessage(msg);
        }
    }

    private class SetClusterColorTask implements Runnable {
        private Handler handler;
        private long color;
        private ArrayList<String> keys;
        private ArrayList<String> values;

        public SetClusterColorTask(Handler handle, long colorCode) {
            handler = handle;
            color = colorCode;
            keys = new ArrayList<>();
            values = new ArrayList<>();
        }

        /**
         * The key and value pair is built inside run rather than in the constructor. The lists
         * start empty and hold exactly one pair after a single run.
         */
        @Override
        public void run() {
            keys.add("color");
            values.add(String.valueOf(color));
            ModifyClusterRsp response = ClusterDataManager.getInstance().modifyCluster(MainApplication.getAppClusterId(), keys, values);
            Message msg = handler.obtainMessage();
            msg.obj = response;
            handler.sendMessage(msg);
        }
    }

    private class SetClusterTitleTask implements Runnable {
        private String title;
        private Handler handler;
        private ArrayList<String> keys;
        private ArrayList<String> values;

        public SetClusterTitleTask(Handler handle, String newTitle) {
            title = newTitle;
            handler = handle;
            keys = new ArrayList<>();
            values = new ArrayList<>();
        }

        @Override
        public void run() {
            // The title is added as given, with no trimming or empty check, unlike the member
            // remark.
            keys.add("title");
            values.add(title);
            ModifyClusterRsp response = ClusterDataManager.getInstance().modifyCluster(MainApplication.getAppClusterId(), keys, values);
            Message msg = handler.obtainMessage();
            msg.obj = response;
            handler.sendMessage(msg);
        }
    }

    private class SetMemberRemarkTask implements Runnable {
        private Handler handler;
        private String remark;
        private String memberId;
        private ArrayList<String> keys = new ArrayList<>();
        private ArrayList<String> values = new ArrayList<>();

        public SetMemberRemarkTask(Handler handle, String remarkBody, String member) {
            handler = handle;
            remark = remarkBody;
            memberId = member;
            keys = new ArrayList<>();
            values = new ArrayList<>();
        }

        @Override
        public void run() {
            keys.add("remark");
            // Surrounding whitespace is removed, so "  Mom " is stored as "Mom", and a remark of
            // only spaces becomes an empty string.
            values.add(remark.trim());
            ModifyClusterMemberRsp response = ClusterDataManager.getInstance().modifyClusterMember(memberId, keys, values);
            Message msg = handler.obtainMessage();
            msg.obj = response;
            handler.sendMessage(msg);
        }
    }

    private class FetchInviteCodeTask implements Runnable {
        private Handler handler;

        public FetchInviteCodeTask(Handler handle) {
            handler = handle;
        }

        @Override
        public void run() {
            // The invite code is requested for the cluster that is current at run time. The whole
            // response, possibly null, goes to the handler.
            GetClusterInviteCodeRsp response = ClusterDataManager.getInstance().getClusterInviteCode(MainApplication.getAppClusterId());
            Message msg = handler.obtainMessage();
            msg.obj = response;
            handler.sendMessage(msg);
        }
    };

    /**
     * Holder idiom: the singleton is created when getInstance first loads this class.
     */
    static class ClusterTaskManagerHolder {
        private static ClusterTaskManager INSTANCE = new ClusterTaskManager();
    };
}
