/*
 * Last screen of the with-baby flow. It shows the family title and an invite hint that depends on
 * the chosen role, lists members in a grid fed by ClusterMemberManager, and offers invites by
 * contacts or WeChat. On create it registers as a member-list listener and marks the cluster
 * shareable; it unregisters in onDestroy. Member-change callbacks are posted to messageHandler and
 * handled in handleMessage. There the first refresh that finds a member other than the current
 * user uploads the baby photo as that member's avatar. The upload reply comes back on the same
 * handler and writes the avatar id back to the manager.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager.ClusterMemberManager;
import com.tencent.album.business.homeshare.manager.ClusterMemberManager.MemberListListener;
import com.tencent.album.business.homeshare.share.ShareUrlBuilder;
import com.tencent.album.business.homeshare.ui.contacts.ContactViewWithSliderActivity;
import com.tencent.album.business.homeshare.ui.member.ClusterMemberAdapter;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.widget.SingleChoiceDialog;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.model.cluster.UserInfoEx;
import com.tencent.album.component.model.netmodel.UploadAvatarRsp;
import com.tencent.album.component.share.WxConfig;
import com.tencent.album.component.share.WxShareHelper;
import com.tencent.album.component.task.avatar.AvatarUploader;
import com.tencent.album.component.task.manager.ClusterTaskManager;

import java.util.ArrayList;

/**
 * 创建完成页面，邀请家人加入
 *
 */

public class FinishCreateActivity extends Activity implements Handler.Callback, View.OnClickListener, MemberListListener {

    private TextView enterView;
    private GridView memberGridView;
    private PopupWindow inviteSheet;
    private String role;

    private TextView inviteHintView;
    private TextView titleView;
    private ClusterData clusterData;
    ClusterMemberData memberData;
    private ClusterMemberAdapter memberAdapter;

    private WxShareHelper shareHelper;

    private WeakCallbackHandler messageHandler;
    /**
     * This what code marks a member refresh. handleMessage checks a non-null obj separately, so
     * one message can drive both branches.
     */
    private final int updateMemberListWhat = 1;

    private String name;

    private String babyName;

    /**
     * Request code for the contacts screen. onActivityResult does not check it, so any RESULT_OK
     * shows the invite dialog.
     */
    private final int defaultRequestCode = 3;

    /**
     * Index in the member list of the member whose avatar was uploaded. When the upload reply
     * arrives it tells setMemberAvatarId which member to update.
     */
    private int memberCuidIndex;

    /**
     * 头像只传一次：上传结果经 setMemberAvatarId 又会触发 updateMemberList
     */
    private boolean avatarUploaded;

    SingleChoiceDialog resultDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before loadMembers registers the listener, because callbacks post
        // to it. readIntent must run before initViews, which reads clusterData, role and name.
        initHandler();
        readIntent();
        setupContentView();
        initViews();
        bindListeners();
        loadMembers();
    }

    private void readIntent() {
        Intent it = this.getIntent();
        if (it != null) {
            // These keys match the extras RoleChoseActivity puts: clusterData, baby (the first
            // photo path), name and role.
            clusterData = (ClusterData) it.getSerializableExtra("clusterData");
            babyName = it.getStringExtra("baby");
            name = it.getStringExtra("name");
            role = it.getStringExtra("role");
            if (clusterData != null) {
                MainApplication.setAppClusterId(clusterData.getSafeCode());
                MainApplication.setClusterDigitalId(clusterData.getClusterId());
            }
        }

    }

    private void setupContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baby_finish_brief);
    }

    private void initViews() {
        enterView = (TextView) findViewById(R.id.enterTextView);
        memberGridView = (GridView) findViewById(R.id.memberGridView);
        titleView = (TextView) findViewById(R.id.textView1);
        inviteHintView = (TextView) findViewById(R.id.textView2);
        // clusterData and role are used here without null checks, so this screen needs both
        // extras.
        titleView.setText(clusterData.getTitle());
        // With "爸爸" the hint leaves out the father, with "妈妈" it leaves out the mother, and any
        // other role lists both parents.
        if (role.equals("爸爸")) {
            inviteHintView.setText("快来邀请" + name + "的妈妈，爷爷奶奶以及其他家人吧");
        } else if (role.equals("妈妈")) {
            inviteHintView.setText("快来邀请" + name + "的爸爸，爷爷奶奶以及其他家人吧");
        } else {
            inviteHintView.setText("快来邀请" + name + "的爸爸妈妈，爷爷奶奶以及其他家人吧");

        }
    }

    private void bindListeners() {
        enterView.setOnClickListener(this);
        memberGridView.setOnItemClickListener(new FinishItemClickListener(this));
    }

    private void loadMembers() {
        memberData = ClusterMemberManager.getInstance().getMemberData();
        // The adapter starts from the manager's current snapshot. Later changes arrive through
        // updateMemberList.
        memberAdapter = new ClusterMemberAdapter(this, memberData);
        memberGridView.setAdapter(memberAdapter);

        //注册成员数据的监听器
        ClusterMemberManager.getInstance().addListener(this);
        //设置家庭可分享
        ClusterTaskManager.getInstance().shareCluster();
    }


    private void initHandler() {
        messageHandler = new WeakCallbackHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enterTextView:
                finish();
                break;
            // These three buttons exist only inside the sheet built by showInviteSheet, so
            // inviteSheet is set whenever these cases run.
            case R.id.msmInviteItem:
                Intent intent = new Intent(this, ContactViewWithSliderActivity.class);
                startActivityForResult(intent, defaultRequestCode);
                inviteSheet.dismiss();
                break;
            case R.id.wechatInviteItem:
                shareToWechat();
                inviteSheet.dismiss();
                break;
            case R.id.cancelItem:
                inviteSheet.dismiss();
                break;
            default:
                break;
        }
    }

    private void shareToWechat() {

        // A new helper is created on every share, using the app id from WxConfig.
        shareHelper = new WxShareHelper(this, WxConfig.getAppId());

        // The link is built from the app-wide cluster id that readIntent stored.
        String shareUrl = ShareUrlBuilder.getInstance().buildWeixinShareUrl(MainApplication.getAppClusterId());

        shareHelper.shareWebPageResource(shareUrl,
                getApplicationContext().getString(R.string.share_title),
                ShareUrlBuilder.getInstance().buildInviteText(clusterData.getTitle()), R.drawable.app_icon, true);

    }

    @Override
    public void updateMemberList() {

        // The view is not touched here. Posting through messageHandler moves the refresh into
        // handleMessage.
        Message m = messageHandler.obtainMessage();
        m.what = updateMemberListWhat;
        messageHandler.sendMessage(m);
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == updateMemberListWhat) {
            memberData = ClusterMemberManager.getInstance().getMemberData();
            if (memberData != null) {
                ArrayList<UserInfoEx> list = memberData.getUsers();
                // Picks the first member who is not the current user, uploads an avatar for them
                // using the baby photo ("baby" extra), and records that index, once. If every
                // member is the current user, nothing is uploaded and memberCuidIndex keeps its
                // previous value.
                for (int i = 0; !avatarUploaded && i < list.size(); i++) {
                    // Members are compared by cuid with the current user's cuid, so the creator
                    // never gets the baby avatar.
                    if (!list.get(i).getUserinfo().getCuid().equals(UserManager.getInstance().getCurrentUserInfo().getCuid())) {
                        AvatarUploader.getInstance().uploadAvatar(messageHandler, list.get(i).getUserinfo().getCuid(), babyName);
                        memberCuidIndex = i;
                        avatarUploaded = true;
                        break;
                    }
                }
            }
            memberAdapter.updateData(memberData);
            memberAdapter.notifyDataSetChanged();
        }
        // Any message that carries an object is treated as an avatar upload reply and cast to
        // UploadAvatarRsp.
        if (msg.obj != null) {
            UploadAvatarRsp rsp = (UploadAvatarRsp) msg.obj;
            if (rsp != null) {
                // setMemberAvatarId can cause another updateMemberList; avatarUploaded keeps that
                // refresh from uploading again.
                ClusterMemberManager.getInstance().setMemberAvatarId(memberCuidIndex, rsp.getAvatarId());
            }
        }

        return true;
    }

    /**
     * Each call inflates a new full-width sheet and replaces inviteSheet. Its buttons route to
     * this activity's onClick, and being focusable and outside-touchable lets a tap outside close
     * it.
     */
    final void showInviteSheet() {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View actionsheet = inflater.inflate(R.layout.invite_actionsheet_guide, null);
        inviteSheet = new PopupWindow(actionsheet, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        Button msmInviteButton = (Button) actionsheet.findViewById(R.id.msmInviteItem);
        Button wechatInviteButton = (Button) actionsheet.findViewById(R.id.wechatInviteItem);
        Button cancelButton = (Button) actionsheet.findViewById(R.id.cancelItem);

        msmInviteButton.setOnClickListener(this);
        wechatInviteButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        inviteSheet.setFocusable(true);
        inviteSheet.setOutsideTouchable(true);
        inviteSheet.setTouchable(true);

        // The sheet is anchored to the window's decor view and pinned to the bottom edge.
        inviteSheet.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful contacts invite shows a confirmation dialog that can only be closed through
        // its button, since cancel and outside taps are turned off.
        if (resultCode == RESULT_OK) {
            resultDialog = new SingleChoiceDialog(this, R.style.popupDialog);
            resultDialog.setCancelable(false);
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.setTitleText(this.getApplicationContext().getString(R.string.invite_success));
            resultDialog.setMessageText(this.getApplicationContext().getString(R.string.invite_msg));
            resultDialog.setButton(this.getApplicationContext().getString(R.string.confirm), new DismissClickListener(this));
            resultDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton manager from keeping or calling this destroyed
        // activity.
        ClusterMemberManager.getInstance().removeListener(this);
    }
}
