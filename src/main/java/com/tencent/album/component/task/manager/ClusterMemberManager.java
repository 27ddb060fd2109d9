/*
 * Joins, lists and removes members of a cluster through ClusterDataManager, running each network
 * call as a Runnable on the shared ExecutorManager. Each public method checks its input on the
 * caller's thread and then submits a task. The task calls ClusterDataManager and reports back by
 * sending a Message to the caller's Handler, with the result in obj, or obj left null when the
 * call returns null. For the join methods, invalid input is answered at once with an empty
 * message, so the handler sees the same shape of reply either way.
 */
package com.tencent.album.component.task.manager;

import android.os.Handler;
import android.os.Message;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.share.ShareUrlBuilder;
import com.tencent.album.common.constant.JOIN_CLS_METHOD;
import com.tencent.album.component.datahelper.ClusterDataManager;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.model.netmodel.RemoveClusterMemberRsp;

import java.util.ArrayList;

public class ClusterMemberManager {
    private ClusterMemberManager() {
    }

    public static final ClusterMemberManager getInstance() {
        return ClusterMemberManagerHolder.INSTANCE;
    }

    /**
     * The code is first parsed as a QR parameter into a cluster id. A null or empty result sends
     * an empty message right away, so the caller gets a null obj just as for a failed join.
     */
    public void joinWithInviteCode(String code, Handler handler) {
        String clusterId = ShareUrlBuilder.getInstance().parseQrParam(code);
        if (clusterId != null && !clusterId.equals("")) {
            ExecutorManager.getInstance().submit(new JoinByClusterIdTask(handler, clusterId));
        } else {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    /**
     * Same flow as joinWithInviteCode, but with an id already in hand, so there is no parsing
     * step.
     */
    public void joinByClusterId(String clusterId, Handler handler) {
        if (clusterId != null && !clusterId.equals("")) {
            ExecutorManager.getInstance().submit(new JoinByClusterIdTask(handler, clusterId));
        } else {
            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    /**
     * There is no input check here: the raw code is sent unchanged with JCM_CODE_INVITE.
     */
    public void joinByInviteCode(String inviteCode, Handler handler) {
        ExecutorManager.getInstance().submit(new JoinByInviteCodeTask(handler, inviteCode));
    }

    /**
     * keys and values are parallel lists of detail fields for the member added to the app's
     * current cluster. The task keeps the list references, so the caller should not modify them
     * after this call.
     */
    public void fetchMembers(ArrayList<String> keys, ArrayList<String> values, Handler handler) {
        ExecutorManager.getInstance().submit(new FetchMembersTask(keys, values, handler));
    }

    /**
     * A null handler, or a null or empty id list, returns without submitting anything and without
     * sending any message, unlike the join methods.
     */
    public void removeMembers(Handler handler, ArrayList<String> memberIds) {
        if (handler != null && memberIds != null && memberIds.size() != 0) {
            ExecutorManager.getInstance().submit(new RemoveMembersTask(handler, memberIds));
        }
    }

    private static class ClusterMemberManagerHolder {
        private static ClusterMemberManager INSTANCE = new ClusterMemberManager();
    };

    private class JoinByClusterIdTask implements Runnable {
        private Handler handler;
        private String clusterId;

        public JoinByClusterIdTask(Handler handle, String inviteCode) {
            handler = handle;
            clusterId = inviteCode;
        }

        @Override
        public void run() {
            // The server call runs on the executor thread. A null result leaves msg.obj null, so
            // the handler can tell failure by a null obj.
            ClusterMemberData clusterMemberData = ClusterDataManager.getInstance().addClusterMember(clusterId, JOIN_CLS_METHOD.JCM_CLUSTER_ID);
            Message msg = handler.obtainMessage();
            if (clusterMemberData != null) {
                msg.obj = clusterMemberData;
            }
            handler.sendMessage(msg);
        }
    }

    private class JoinByInviteCodeTask implements Runnable {
        private Handler handler;
        private String code;

        public JoinByInviteCodeTask(Handler handle, String inviteCode) {
            handler = handle;
            code = inviteCode;
        }

        @Override
        public void run() {
            ClusterMemberData clusterMemberData = ClusterDataManager.getInstance().addClusterMember(code, JOIN_CLS_METHOD.JCM_CODE_INVITE);
            Message msg = handler.obtainMessage();
            if (clusterMemberData != null) {
                msg.obj = clusterMemberData;
            }
            handler.sendMessage(msg);
        }
    }

    private class FetchMembersTask implements Runnable {
        private ArrayList<String> keys;
        private ArrayList<String> values;
        private Handler handler;

        public FetchMembersTask(ArrayList<String> key, ArrayList<String> value, Handler handle) {
            keys = key;
            values = value;
            handler = handle;
        }

        @Override
        public void run() {
            // The cluster id is read when the task runs, not when it is submitted, so a cluster
            // switch in between changes the target.
            ClusterMemberData data = ClusterDataManager.getInstance().addClusterMemberWithDetails(MainApplication.getAppClusterId(), keys, values);
            Message msg = handler.obtainMessage();
            if (data != null) {
                msg.obj = data;
            }
            handler.sendMessage(msg);
        }
    }

    private class RemoveMembersTask implements Runnable {
        private Handler handler;
        private ArrayList<String> memberIds;

        public RemoveMembersTask(Handler handle, ArrayList<String> ids) {
            handler = handle;
            memberIds = ids;
        }

        @Override
        public void run() {
            RemoveClusterMemberRsp rsp = ClusterDataManager.getInstance().removeClusterMembers(memberIds);
            Message msg = handler.obtainMessage();
            // The response is forwarded as is, even when null; callers test it themselves.
            msg.obj = rsp;
            handler.sendMessage(msg);
        }
    }
}
