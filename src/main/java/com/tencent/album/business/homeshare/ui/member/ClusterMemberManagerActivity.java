/*
 * Runs the family cluster's member-management screen. It reads the owner, title, push and privacy
 * flags from PhotoListManager, shows members from ClusterMemberManager in a three-column grid, and
 * turns taps into server updates or child activities. Member-list changes come in through the
 * MemberListListener callback, are posted as MSG_REFRESH through uiHandler, and end in
 * refreshMemberList. Avatar upload replies come back through the same handler to handleMessage.
 * Child screens are started for result, and their outcomes are applied in onActivityResult.
 * selectedPosition indexes clusterData's user list for the remark and avatar flows and for the
 * upload reply, and it is kept across recreation together with avatarUri.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager.ClusterMemberManager;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.ui.contacts.ContactViewWithSliderActivity;
import com.tencent.album.business.homeshare.share.ShareUrlBuilder;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.common.basecomponent.AppSwitchObserver;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.basecomponent.CallbackHandler;
import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.common.widget.ActionSheet;
import com.tencent.album.common.widget.SingleChoiceDialog;
import com.tencent.album.component.broadcast.BroadcastSender;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.user.UserInfoManager;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.model.cluster.UserInfoEx;
import com.tencent.album.component.model.netmodel.UploadAvatarRsp;
import com.tencent.album.component.share.WxConfig;
import com.tencent.album.component.share.WxShareHelper;
import com.tencent.album.component.task.avatar.AvatarUploader;
import com.tencent.album.component.task.manager.ClusterTaskManager;

import java.io.File;
import java.io.Serializable;

/**
 * 家庭成员管理界面：成员列表展示、邀请和删除成员、修改群相册名称和颜色、退出群组等操作。
 */
public class ClusterMemberManagerActivity extends BaseActivity
        implements Handler.Callback, View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        ClusterMemberManager.MemberListListener, AppSwitchObserver.OnSwitchListener {

    // 调用相机
    final int REQUEST_CAMERA = 1;
    // 调用相册
    final int REQUEST_ALBUM = 2;
    // 调用通讯录好友邀请
    private final int REQUEST_INVITE = 3;
    // 修改群组名称
    private final int REQUEST_RENAME = 4;
    // 修改备注
    private final int REQUEST_REMARK = 5;
    // 生成邀请码或二维码
    private final int REQUEST_QRCODE = 6;
    // 刷新成员列表
    private final int MSG_REFRESH = 7;
    // 设置群聊颜色主题
    private final int REQUEST_COLOR = 8;

    // 显示item的高度
    private final int ITEM_HEIGHT_DP = 115;

    private final boolean debugMode = false;

    /**
     * The camera result branch uploads the file at this Uri's path, so it must be set before
     * REQUEST_CAMERA is launched. It is saved in onSaveInstanceState so that it survives the
     * activity being recreated while the camera is open.
     */
    Uri avatarUri;
    File avatarFile;
    File photoFile;

    private Button exitButton;
    /**
     * Latest member snapshot from ClusterMemberManager. It is replaced on every refresh, and every
     * position-based lookup indexes its user list.
     */
    ClusterMemberData clusterData;
    private ClusterMemberAdapter memberAdapter;
    private GridView memberGrid;
    private Switch pushSwitch;
    private Switch prioritySwitch;

    private TextView generateQrCodeView;
    private TextView inviteCodeView;
    private TextView clusterNameView;
    /**
     * Current title. It is passed to the QR and rename screens and to the WeChat invite text, and
     * it is updated only when a rename returns a non-empty name.
     */
    String clusterName;
    private TextView wechatInviteView;
    private TextView contactView;
    private TextView ownerNameView;
    private TextView colorSelectView;

    // 邀请、成员操作和头像编辑的ActionSheet。
    private ActionSheet actionSheet;
    // 顶层消息通知
    private CallbackHandler uiHandler;
    /**
     * Passed to the push and privacy update calls, while uiHandler carries list refreshes and
     * avatar upload replies.
     */
    private CallbackHandler pushHandler;

    /**
     * Shared by the delete-member and exit-cluster confirmations, so opening one replaces the
     * reference to the other.
     */
    private ActionSheet exitSheet;
    /**
     * Index into clusterData.getUsers() for the member being acted on. The remark, avatar upload,
     * upload reply and canEditMember all read it, so it must be in range before they run.
     */
    int selectedPosition;
    /**
     * Kept in a field so that the dialog's dismiss listener, built with this activity, can reach
     * the shown dialog.
     */
    SingleChoiceDialog confirmDialog;

    WxShareHelper shareSender;

    Handler memberHandler = new ExitClusterHandler(this);
    Handler clusterHandler = new RemoveMemberHandler(this);

    /**
     * The listener is registered only after uiHandler exists, because updateMemberList posts
     * through uiHandler. It is removed again in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the values that onSaveInstanceState stored, so that a camera or album result
        // arriving after recreation still targets the same member and file.
        if (savedInstanceState != null) {
            avatarUri = savedInstanceState.getParcelable("avatarUri");
            selectedPosition = savedInstanceState.getInt("selectedPosition");
        }

        uiHandler = new CallbackHandler(this);
        pushHandler = new CallbackHandler(this);
        ClusterMemberManager.getInstance().addListener((ClusterMemberManager.MemberListListener) this);

        // The same call is repeated whenever the invite-code or QR screen returns.
        ClusterTaskManager.getInstance().shareCluster();

        // 初始化界面
        initViews();

        // 初始化推送和优先级开关
        initSwitches();

        // 初始化gridView
        initMemberGrid();

        // 设置界面监听
        initListeners();
    }

    /**
     * requestWindowFeature must run before setContentView, and every findViewById below depends on
     * that layout being set.
     */
    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.member_manager);

        generateQrCodeView = (TextView) findViewById(R.id.generateQRCode);
        inviteCodeView = (TextView) findViewById(R.id.generateInviteCode);
        clusterNameView = (TextView) findViewById(R.id.clusterNameTextview);
        wechatInviteView = (TextView) findViewById(R.id.wechattextView2);
        contactView = (TextView) findViewById(R.id.contactTextView);
        memberGrid = (GridView) findViewById(R.id.memberList);
        exitButton = (Button) findViewById(R.id.exitClusterButton);
        ownerNameView = (TextView) findViewById(R.id.ownerNameTextview);
        colorSelectView = (TextView) findViewById(R.id.colorSelectTextview);
        colorSelectView.setBackgroundColor(ClusterThemeColors.getCoverColor());
        pushSwitch = (Switch) findViewById(R.id.switch_push);
        prioritySwitch = (Switch) findViewById(R.id.switch_priority);


        // Owner remark and title are applied only when non-null; otherwise the layout's own text
        // stays.
        String ownerName = PhotoListManager.getInstance().getPhotoListInfo().getClusterData().getCreator().getRemark();
        clusterName = PhotoListManager.getInstance().getPhotoListInfo().getClusterData().getTitle();
        if (ownerName != null) {
            ownerNameView.setText(ownerName);
        }

        if (clusterName != null) {
            clusterNameView.setText(clusterName);
        }

    }

    /**
     * Runs before initListeners, so these setChecked calls do not trigger onCheckedChanged and
     * send server updates.
     */
    private void initSwitches() {
        // The push flag is inverted: cmPush 0 shows the switch on, and any other value shows it
        // off.
        if (PhotoListManager.getInstance().getPhotoListInfo().getClusterData().getCmPush() == 0) {
            pushSwitch.setChecked(true);
        } else {
            pushSwitch.setChecked(false);
        }

        // Only the cluster creator sees the privacy switch, and it is on only when clsPri is 1.
        // For everyone else the container is removed with GONE, while the description is hidden
        // with INVISIBLE so it keeps its space.
        if (PhotoListManager.getInstance().getPhotoListInfo().getClusterData().getCreator().getCuid()
                .equals(UserInfoManager.getInstance().getCurrentUser().getCuid())) {
            if (PhotoListManager.getInstance().getPhotoListInfo()
                    .getClusterData().getClsPri() == 1) {
                prioritySwitch.setChecked(true);
            } else {
                prioritySwitch.setChecked(false);
            }
        } else {
            findViewById(R.id.layout_pri_container).setVisibility(View.GONE);
            findViewById(R.id.txt_pri_desc).setVisibility(View.INVISIBLE);
        }


    }

    /**
     * The adapter starts from the manager's current data, and later changes reach it through
     * refreshMemberList.
     */
    private void initMemberGrid() {
        clusterData = ClusterMemberManager.getInstance().getMemberData();
        memberAdapter = new ClusterMemberAdapter(this, clusterData);
        memberGrid.setAdapter(memberAdapter);
    }

    private void initListeners() {
        generateQrCodeView.setOnClickListener(this);
        inviteCodeView.setOnClickListener(this);
        wechatInviteView.setOnClickListener(this);
        contactView.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        pushSwitch.setOnCheckedChangeListener(this);
        prioritySwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.clusterNameLayout).setOnClickListener(this);
        findViewById(R.id.colorLayout).setOnClickListener(this);
        findViewById(R.id.backLayout).setOnClickListener(this);

        // The grid listener is built with this activity so it can reach its package-visible
        // members.
        memberGrid.setOnItemClickListener(new MemberItemClickListener(this));

    }

    /**
     * Each toggle sends the new state to the server and immediately writes the matching value into
     * the local cluster data, without waiting for a reply.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_push:
                ClusterTaskManager.getInstance().updateMemberPush(pushHandler, isChecked,
                        UserInfoManager.getInstance().getCurrentUser().getCuid());
                // Mirrors the inversion read in initSwitches: on writes 0 and off writes 1.
                if (isChecked) {
                    PhotoListManager.getInstance().getPhotoListInfo().getClusterData().setCmPush(0);
                } else {
                    PhotoListManager.getInstance().getPhotoListInfo().getClusterData().setCmPush(1);
                }
                break;
            case R.id.switch_priority:
                ClusterTaskManager.getInstance().updateClusterPrivacy(pushHandler, isChecked);
                if (isChecked) {
                    PhotoListManager.getInstance().getPhotoListInfo().getClusterData().setClsPri(1);
                } else {
                    // Off is stored as 10 rather than 0. initSwitches treats anything other than 1
                    // as off, so the switch still reads off after a reload.
                    PhotoListManager.getInstance().getPhotoListInfo().getClusterData().setClsPri(10);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares REQUEST_QRCODE with openQrCode, so returning from either screen is handled the same
     * way in onActivityResult.
     */
    final void openInviteCode() {
        Intent inviteCodeIntent = new Intent(this, GenerateInviteCode.class);
        startActivityForResult(inviteCodeIntent, REQUEST_QRCODE);
    }

    final void openQrCode() {
        Intent qrCodeIntent = new Intent(this, GeneratQrCodeActivity.class);
        qrCodeIntent.putExtra("clusterName", clusterName);
        startActivityForResult(qrCodeIntent, REQUEST_QRCODE);
    }

    /**
     * With no photos in the current cluster, a web page is shared with the app icon as thumbnail.
     * Otherwise ShareInviteRunnable loads the first photo on the executor and continues the
     * share with it as thumbnail.
     */
    final void shareToWeChat() {
        // A new helper is created on every share, using the configured WeChat app id.
        shareSender = new WxShareHelper(this, WxConfig.getAppId());
        // The share link is built from the app's current cluster id, and the description from
        // clusterName.
        if (PhotoListManager.getInstance().getPhotoListInfo()
                .getPhotoInfos().size() == 0) {
            shareSender
                    .shareWebPageResource(ShareUrlBuilder.getInstance().buildWeixinShareUrl(MainApplication.getAppClusterId()),
                            getResources().getString(R.string.share_title),
                            ShareUrlBuilder.getInstance().buildInviteText(clusterName),
                            R.drawable.app_icon, true);
        } else {
            ExecutorManager.getInstance().submit(new ShareInviteRunnable(this));
        }

    }

    final void openContacts() {
        Intent contactInviteIntent = new Intent(this, ContactViewWithSliderActivity.class);
        startActivityForResult(contactInviteIntent, REQUEST_INVITE);
    }

    /**
     * Without manage permission the tap does nothing and shows no message.
     */
    private void modifyClusterName() {
        if (hasManagePermission()) {
            Intent renameClusterIntent = new Intent(this, ModifyClusterNameActivity.class);
            //传递当前clusterName参数。
            renameClusterIntent.putExtra("clusterName", clusterName);
            startActivityForResult(renameClusterIntent, REQUEST_RENAME);
        }
    }

    private void openColorSetting() {
        if (hasManagePermission()) {
            Intent colorSetIntent = new Intent(this, ColorSettingActivity.class);
            startActivityForResult(colorSetIntent, REQUEST_COLOR);
        }
    }

    /**
     * Routes each clickable view registered in initListeners; unknown ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.generateInviteCode:
                openInviteCode();
                break;
            case R.id.generateQRCode:
                openQrCode();
                break;
            case R.id.wechattextView2:
                shareToWeChat();
                break;
            case R.id.contactTextView:
                openContacts();
                break;
            case R.id.clusterNameLayout:
                modifyClusterName();
                break;
            case R.id.colorLayout:
                openColorSetting();
                break;
            case R.id.exitClusterButton:
                showExitConfirmSheet();
                break;
            case R.id.backLayout:
                finish();
                break;
            default:
                break;
        }
    }

    final void refreshMemberList() {
        clusterData = ClusterMemberManager.getInstance().getMemberData();
        // When the manager has no data or no user list, the grid keeps showing its previous
        // contents.
        if (clusterData == null || clusterData.getUsers() == null) {
            return;
        }
        // The adapter receives the new snapshot before the height is recomputed and the change is
        // announced.
        memberAdapter.updateData(clusterData);
        // The grid height is set explicitly so every row shows. For example, 7 users give 7 / 3 +
        // 1 = 3 rows, so 3 × dpToPx(115); 6 users give exactly 2 rows; an empty list gives height
        // 0.
        ViewGroup.LayoutParams memberGridLayout = memberGrid.getLayoutParams();
        // 每行3个成员，按行数计算高度
        if (clusterData.getUsers().size() % 3 == 0) {
            memberGridLayout.height =
                    (clusterData.getUsers().size() / 3) * DensityUtil
                            .dpToPx(getApplicationContext(), ITEM_HEIGHT_DP);
        } else {
            memberGridLayout.height = (clusterData.getUsers().size() / 3 + 1) * DensityUtil
                    .dpToPx(getApplicationContext(), ITEM_HEIGHT_DP);
        }
        memberGrid.setLayoutParams(memberGridLayout);
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A new sheet is built on every call. Each option's listener is constructed with this
     * activity, and the cancel item has a null listener. The sheet is anchored to the bottom of
     * the decor view.
     */
    final void showInviteSheet() {
        actionSheet = new ActionSheet(getApplicationContext());
        actionSheet.showDimmed(this);
        actionSheet
                .addItem(getResources().getString(R.string.invite_via_contact),
                        new OpenContactsClickListener(this));
        actionSheet
                .addItem(getResources().getString(R.string.invite_via_wechat),
                        new ShareToWeChatClickListener(this));
        actionSheet
                .addItem(getResources().getString(R.string.invite_via_qrcode),
                        new OpenQrCodeClickListener(this));
        actionSheet
                .addItem(getResources().getString(R.string.invite_via_invitecode),
                        new OpenInviteCodeClickListener(this));
        actionSheet.addItem(getResources().getString(R.string.cancel), null);
        actionSheet.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends the selected member as a Serializable extra together with its position, so the result
     * can be matched back to that entry.
     */
    final void openModifyRemark() {
        Intent modifyRemarkIntent = new Intent(this, ModifyRemarkActivity.class);
        modifyRemarkIntent.putExtra("userInfo",
                (Serializable) clusterData.getUsers().get(selectedPosition));
        modifyRemarkIntent.putExtra("position", selectedPosition);
        startActivityForResult(modifyRemarkIntent, REQUEST_REMARK);
    }

    /**
     * Offers upload avatar, modify remark and delete member for the entry at selectedPosition.
     */
    final void showMemberActionSheet() {
        actionSheet = new ActionSheet(getApplicationContext());
        actionSheet.showDimmed(this);
        actionSheet
                  .addItem(getResources().getString(R.string.upload_avatar),
                          new ShowAvatarSourceClickListener(this));
        actionSheet
                  .addItem(getResources().getString(R.string.modify_remark),
                          new ModifyRemarkClickListener(this));
        actionSheet
                  .addItem(getResources().getString(R.string.delete_member),
                          new DeleteMemberClickListener(this));
        actionSheet.addItem(getResources().getString(R.string.cancel), null);
        actionSheet.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * The confirm item uses the confirm style, and removal runs only through its listener; cancel
     * just closes the sheet.
     */
    final void showDeleteConfirmSheet() {
        exitSheet = new ActionSheet(getApplicationContext());
        exitSheet.showDimmed(this);
        exitSheet.addItem(getResources().getString(R.string.confirm_del), R.style.fontForConfirmActionSheet,
                new RemoveMemberClickListener(this));
        exitSheet.addItem(getResources().getString(R.string.cancel), null);
        exitSheet.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Exiting the cluster takes two steps: the exit button opens this sheet, and
     * QuitClusterClickListener acts only when confirm is chosen.
     */
    private void showExitConfirmSheet() {
        exitSheet = new ActionSheet(getApplicationContext());
        exitSheet.showDimmed(this);
        exitSheet.addItem(getResources().getString(R.string.confirm_exit), R.style.fontForConfirmActionSheet,
                new QuitClusterClickListener(this));
        exitSheet.addItem(getResources().getString(R.string.cancel), null);
        exitSheet.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Camera and album results come back as REQUEST_CAMERA and REQUEST_ALBUM, and both upload for
     * the member at selectedPosition.
     */
    final void showAvatarSourceSheet() {
        actionSheet = new ActionSheet(getApplicationContext());
        actionSheet.showDimmed(this);
        actionSheet
                .addItem(getResources().getString(R.string.avatar_camera),
                        new TakePhotoClickListener(this));
        actionSheet
                .addItem(getResources().getString(R.string.avatar_album),
                        new ChooseAvatarClickListener(this));
        actionSheet.addItem(getResources().getString(R.string.cancel), null);
        actionSheet.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Applies child-screen outcomes. Most branches act only on RESULT_OK, but REQUEST_QRCODE
     * always re-runs shareCluster, and REQUEST_COLOR sends the cover-color broadcast whenever data
     * is non-null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The upload reply is delivered to uiHandler and handled in the default branch
                    // of handleMessage.
                    AvatarUploader.getInstance().uploadAvatar(uiHandler,
                            clusterData.getUsers().get(selectedPosition).getUserinfo().getCuid(),
                            avatarUri.getPath());
                }
                break;
            case REQUEST_ALBUM:
                if (resultCode == RESULT_OK) {
                    // For album picks, AvatarUploader supplies the path of the chosen image
                    // instead of avatarUri.
                    String fileUri = AvatarUploader.getInstance().getPickedImagePath();
                    AvatarUploader.getInstance().uploadAvatar(uiHandler,
                            clusterData.getUsers().get(selectedPosition).getUserinfo().getCuid(),
                            fileUri);
                }
                break;
            case REQUEST_INVITE:
                if (resultCode == RESULT_OK) {
                    // The dialog cannot be dismissed by back or an outside tap, so it closes only
                    // through its confirm button.
                    confirmDialog = new SingleChoiceDialog(ClusterMemberManagerActivity.this,
                            R.style.popupDialog);
                    confirmDialog.setCancelable(false);
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setTitleText(getResources().getString(R.string.invite_success));
                    confirmDialog.setMessageText(getResources().getString(R.string.invite_msg));
                    confirmDialog.setButton(getResources().getString(R.string.confirm),
                            new DismissDialogClickListener(this));
                    confirmDialog.show();
                }
                break;
            case REQUEST_RENAME:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String name = data.getStringExtra("name");
                        // Null or empty names are ignored, but RESULT_OK is still passed up to
                        // this activity's caller whenever data is present.
                        if (name != null && !name.equals("")) {
                            clusterNameView.setText(name);
                            clusterName = name;
                        }
                        setResult(RESULT_OK);
                    }
                }
                break;
            case REQUEST_QRCODE:
                ClusterTaskManager.getInstance().shareCluster();
                break;
            case REQUEST_COLOR:
                // The background is updated only on RESULT_OK, falling back to the current cover
                // color if the extra is absent. The broadcast is sent even when the color screen
                // was cancelled with data.
                if (data != null) {
                    if (resultCode == RESULT_OK) {
                        int color = data.getIntExtra("color", ClusterThemeColors.getCoverColor());
                        colorSelectView.setBackgroundColor(color);
                    }
                    new BroadcastSender(getApplicationContext()).sendCoverColorBroadcast();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchFront(Context context) {
    }

    @Override
    public void onSwitchBackground(Context context) {
    }

    /**
     * Saves the two values that onCreate restores.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("avatarUri", avatarUri);
        outState.putInt("selectedPosition", selectedPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ClusterMemberManager from calling back into this activity after it is destroyed.
        ClusterMemberManager.getInstance().removeListener((ClusterMemberManager.MemberListListener) this);
    }

    /**
     * Does not refresh directly: it posts MSG_REFRESH so that refreshMemberList runs from
     * handleMessage on uiHandler.
     */
    @Override
    public void updateMemberList() {
        Message update_Msg = new Message();
        update_Msg.what = MSG_REFRESH;
        uiHandler.sendMessage(update_Msg);
    }

    /**
     * Every message is consumed (returns true). Only MSG_REFRESH and UploadAvatarRsp replies cause
     * any action.
     */
    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case MSG_REFRESH:
                refreshMemberList();
                break;
            default:
                if (msg.obj != null && msg.obj instanceof UploadAvatarRsp) {
                    UploadAvatarRsp aUARsp = (UploadAvatarRsp) msg.obj;
                    if (aUARsp != null) {
                        // A non-zero iRet shows the failure toast and leaves the list unchanged.
                        // On zero, the new avatar id is written to the member at selectedPosition
                        // and the grid is redrawn.
                        if (aUARsp.getiRet() != 0) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.toast_author, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    R.string.toast_success,
                                    Toast.LENGTH_SHORT).show();
                            ClusterMemberManager.getInstance().setMemberAvatarId(selectedPosition,
                                    aUARsp.getAvatarId());
                            refreshMemberList();
                        }
                    }
                }
        }
        return true;
    }

    // 创建者或拥有管理权限的用户
    private boolean hasManagePermission() {
        // True for the cluster creator or for a current user whose pri is 1.
        return PhotoListManager.getInstance().getPhotoListInfo().getClusterData().getCreator().getCuid()
                          .equals(UserInfoManager.getInstance().getCurrentUser().getCuid()) || UserInfoManager.getInstance().getCurrentUser()
                .getPri().intValue() == 1;
    }

    // 拥有管理权限，或所选成员为当前用户本人
    final boolean canEditMember() {
        // True when the current user's pri is 1 or the selected member is the current user. The
        // creator alone does not pass unless pri is also 1.
        return UserInfoManager.getInstance().getCurrentUser().getPri().intValue() == 1 || clusterData
                .getUsers().get(selectedPosition).getUserinfo().getCuid()
                .equals(UserInfoManager.getInstance().getCurrentUser().getCuid());
    }

}
