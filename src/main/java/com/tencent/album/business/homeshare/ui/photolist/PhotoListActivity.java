/*
 * Runs the main shared-family screen, with a photo grid, a timeline list and an album grid under a
 * collapsible header, plus a drag-out panel listing clusters and entry points to other screens.
 * Manager singletons report changes through listener callbacks, and the callbacks post message
 * codes to mainHandler; handleMessage then redraws views from the managers' current data. Several
 * flows end the same way: joining a cluster, creating one or coming back from a switch sets the
 * app-wide cluster id and need-switch flag, submits a PhotoListSyncTask, and reloads the cluster
 * list. onCreate must build mainHandler (in initBroadcastReceivers) and find the views before
 * adapters and listeners are attached, and onDestroy undoes those registrations.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Window;

import com.handmark.pulltorefresh.library.IHeaderScrollCallback;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.album.ClusterPrefs;
import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.SafeLinkState;
import com.tencent.album.business.homeshare.adapter.ClusterAdapter;
import com.tencent.album.business.homeshare.adapter.PhotoGridAdapter;
import com.tencent.album.business.homeshare.adapter.ShakeDetector;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.business.homeshare.a.ShakeCallback;
import com.tencent.album.business.homeshare.custombroadcast.AlertBroadcastReceiver;
import com.tencent.album.business.homeshare.manager.AlbumListManager;
import com.tencent.album.business.homeshare.manager.ClusterListManager;
import com.tencent.album.business.homeshare.manager.DynamicDataManager;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.manager2.ClusterSyncManager;
import com.tencent.album.business.homeshare.task.PhotoListSyncTask;
import com.tencent.album.business.homeshare.shake.ShakePresenter;
import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;
import com.tencent.album.business.homeshare.ui.createguide.FamilyMemberState;
import com.tencent.album.business.homeshare.ui.details.PhotoDetailsViewActivity;
import com.tencent.album.business.homeshare.ui.dynamic.TimeLineAdapter;
import com.tencent.album.business.homeshare.ui.joincluster.JoinClusterViaInviteCodeActivity;
import com.tencent.album.business.homeshare.ui.qrcode.CaptureActivity;
import com.tencent.album.business.homeshare.ui.setting.SettingActivity;
import com.tencent.album.business.homeshare.ui.upload.photo.SelectPhotoFromAlbumActivity;
import com.tencent.album.common.basecomponent.AppSwitchMonitor;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.constant.EM_RETURN_VALUE;
import com.tencent.album.common.constant.PUSH_TYPE;
import com.tencent.album.common.photodataenums.EM_UPLOAD_PHOTO_TYPE;
import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.common.photodataenums.QB_EM_GET_CLUSTER_DATA_ERR;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.common.util.CameraPermissionChecker;
import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.common.widget.ActionSheet;
import com.tencent.album.common.widget.DoubleChoiceDialog;
import com.tencent.album.common.widget.DragLayout;
import com.tencent.album.common.widget.LoadingDialog;
import com.tencent.album.common.widget.SingleChoiceDialog;
import com.tencent.album.component.datahelper.PhotoImageLoader;
import com.tencent.album.component.localface.LocalFaceManager;
import com.tencent.album.component.imageutil.BitmapLoader;
import com.tencent.album.component.media.MediaStoreQuery;
import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.model.cluster.ClusterTimeLine;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.cluster.PhotoListObjectInfo;
import com.tencent.album.component.model.netmodel.CheckUpgradeRsp;
import com.tencent.album.component.push.CustomPushReceiver;
import com.tencent.album.component.task.avatar.AvatarUploader;
import com.tencent.album.component.task.manager.ClusterMemberManager;
import com.tencent.album.wxapi.WXEntryActivity;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;

public class PhotoListActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, IHeaderScrollCallback, ShakeCallback, PhotoGridAdapter.GridScrollCallback, ShakeDetector.ShakeListener, AlbumListManager.AlbumListListener, ClusterListManager.ClusterListListener, DynamicDataManager.DynamicDataListener, PhotoListManager.PhotoListListener, TimeLineAdapter.DynamicBarListener, TimeLineAdapter.PhotoClickDelegate, AppSwitchMonitor.SwitchListener, CustomPushReceiver.AlertListener {
    /**
     * Height of one row in the cluster panel, in dp; adjustClusterListHeight multiplies it by the
     * cluster count so the list shows every row without scrolling.
     */
    private static final float CLUSTER_ITEM_HEIGHT_DP = 39.5f;
    private static final int DEFAULT_COLUMN_COUNT = 4;
    /**
     * Message codes for mainHandler; each value picks one branch of handleMessage, so a new code
     * needs a value not already in this block.
     */
    private static final int MSG_ALBUM_GRID_REFRESH = 38;
    private static final int MSG_ALBUM_REFRESH = 37;
    private static final int MSG_CAMERA_UPLOAD_RESULT = 20;
    private static final int MSG_CHECK_UPGRADE = 25;
    private static final int MSG_CLEAR_UPLOADING = 35;
    private static final int MSG_CLUSTER_LIST_UPDATE = 34;
    private static final int MSG_DYNAMIC_UPDATE = 36;
    private static final int MSG_FACE_GROUPING = 39;
    private static final int MSG_INVITE_RECEIVED = 21;
    private static final int MSG_JOIN_OR_CREATE = 19;
    private static final int MSG_LOCAL_UPLOAD_RESULT = 24;
    private static final int MSG_NETWORK_ERROR = 22;
    private static final int MSG_NONE = 0;
    private static final int MSG_PHOTO_LIST_UPDATE = 33;
    private static final int MSG_REFRESH_COMPLETE = 40;
    private static final int MSG_UPLOAD_FAILED = 23;
    /**
     * Request codes for startActivityForResult; onActivityResult matches on them, so each must
     * stay distinct.
     */
    private static final int REQUEST_ALBUM_SELECT = 279;
    private static final int REQUEST_CLEAR_PHOTOS = 32;
    private static final int REQUEST_CREATE_CLUSTER = 274;
    private static final int REQUEST_INVITE_JOIN = 273;
    private static final int REQUEST_NONE = 1;
    private static final int REQUEST_PICK_PHOTO = 278;
    private static final int REQUEST_RESERVED_276 = 276;
    private static final int REQUEST_SCAN = 272;
    private static final int REQUEST_SETTING = 275;
    private static final int REQUEST_TAKE_PHOTO = 277;
    private static final int SHAKE_RESET_DELAY_MS = 30000;
    private static final String TAG = "PhotoListActivity";
    /**
     * Full header height in pixels, worked out from 250 dp in onCreate; the header-scroll math
     * compares the visible title height against it.
     */
    int headerHeight;
    /**
     * How far the title block is currently pushed up, in pixels; setHeaderBarPosition sets it, and
     * it is zero when the header is fully shown.
     */
    int headerOffset;
    private int clusterType;
    AlertDialog faceRecommendDialog;
    private SharedPreferences settingsPrefs;
    Uri cameraImageUri;
    private FrameLayout clusterListLayout;
    ImageButton uploadPhotoButton;
    ImageView clusterMemberManageButton;
    private ListView clusterListView;
    RadioButton photosRadioButton;
    private RelativeLayout clusterSectionLayout;
    TextView clusterNameView;
    PullToRefreshGridView photoGridView;
    PullToRefreshListView dynamicListView;
    ClusterAdapter clusterListAdapter;
    private PhotoGridAdapter photoGridAdapter;
    /**
     * Despite its name this holds the ShakeDetector; onStart registers its sensor, onPause
     * unregisters it, and handleEvent receives its shakes.
     */
    private ShakeDetector photoSyncManager;
    private AlertBroadcastReceiver alertReceiver;
    com.tencent.album.business.homeshare.shake.ShakeCallback shakePresenter;
    private TimeLineAdapter dynamicListAdapter;
    JoinResultHandler joinHandler;
    private FaceGroupingReceiver faceGroupingReceiver;
    private RefreshReceiver refreshReceiver;
    FaceRecommendAdapter faceGroupAdapter;
    WeakCallbackHandler mainHandler;
    DragLayout dragLayout;
    ActionSheet actionSheet;
    LoadingDialog progressDialog;
    DoubleChoiceDialog shakeDialog;
    SingleChoiceDialog elderModeDialog;
    MediaStoreQuery localAlbumLoader;
    private AlbumData familyAlbumData;
    /**
     * Photo list this screen last accepted from PhotoListManager; updatePhotoList compares
     * incoming data against its cluster to decide whether a redraw is needed.
     */
    PhotoListObjectInfo currentPhotoInfo;
    File cameraFile;
    String safeCode;
    ArrayList<PhotoInfo> photoInfos;
    AlertDialog inviteDialog;
    private FrameLayout clusterTitleLayout;
    ImageView changeClusterButton;
    private RadioButton timelineRadioButton;
    private RelativeLayout createClusterLayout;
    private TextView coverTextView;
    PullToRefreshGridView albumGridView;
    DoubleChoiceDialog upgradeDialog;
    private AlbumData localAlbumData;
    File coverFile;
    /**
     * Alert text and safe code kept while the app is in the background, so onSwitchFront can show
     * the alert once the app returns to the front.
     */
    private String pendingMessage;
    ArrayList<ClusterData> clusterDatas;
    ImageView emptyTipImage;
    private RadioButton albumsRadioButton;
    private RelativeLayout scanLayout;
    TextView refreshTextView;
    private String pendingSafeCode;
    private ArrayList<ClusterTimeLine> timelines;
    ImageView familyCoverImage;
    private RelativeLayout inviteLayout;
    ArrayList<AlbumData> albumDatas;
    private ImageView colorMaskView;
    private RelativeLayout settingLayout;
    private RelativeLayout mainContentLayout;
    ArrayList<ArrayList<String>> faceGroups;
    private RelativeLayout localAlbumLayout;
    /**
     * Gate for shake handling: handleEvent clears it before starting the notify thread, so
     * repeated shakes do nothing until it is set true again.
     */
    boolean canTriggerShake = true;
    boolean isLoading = false;
    /**
     * True while the cluster list in the side panel is expanded; the section header click flips it
     * and saves it to preferences.
     */
    private boolean isClusterListShown = true;
    boolean isRootScreen = true;
    /**
     * False between onSwitchBackground and the next front switch or new intent; alertAction uses
     * it to choose between showing a dialog now or deferring it.
     */
    private boolean isForeground = true;
    /**
     * Grid column count read from the "setting" preferences under "column", with 4 when the key is
     * absent.
     */
    private int columnCount = DEFAULT_COLUMN_COUNT;
    private AlbumGroupAdapter faceGroupGridAdapter = null;
    boolean isGridRefreshing = false;
    int savedHeaderOffset = 0;
    /**
     * Subtracted from headerOffset when the album grid scrolls after a refresh, so the grid lands
     * relative to this anchor rather than at the raw header offset.
     */
    int scrollAnchorOffset = 0;
    boolean isSelecting = false;
    /**
     * Face-group positions the user picked in the recommend dialog; the same list object is handed
     * to FaceRecommendAdapter, so both sides see the same selections.
     */
    ArrayList<Integer> selectedFaceIndexes = new ArrayList<>();
    boolean isDialogShowing = false;
    int previousScrollOffset;

    /**
     * Receives the result of a join request; a WeakReference keeps this handler from holding the
     * activity alive, and a cleared reference makes the message a no-op.
     */
    static class JoinResultHandler extends Handler {
        private WeakReference<PhotoListActivity> activityRef;

        public JoinResultHandler(PhotoListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhotoListActivity activity = this.activityRef.get();
            if (activity != null) {
                // A non-null obj is read as the joined member record: the cluster becomes the
                // app's current one and both the photo list and the cluster list are reloaded. A
                // null obj shows the failure toast instead.
                if (msg.obj != null) {
                    ClusterMemberData newMember = (ClusterMemberData) msg.obj;
                    MainApplication.setAppClusterId(newMember.getSafeCode());
                    MainApplication.setClusterDigitalId(newMember.getClusterId());
                    MainApplication.setNeedSwitchCluster(true);
                    // Resetting the start push type to 0 stops the upcoming photo-list result from
                    // being treated as coming from a push notification.
                    MainApplication.setStartPushType(0);
                    com.tencent.album.business.homeshare.manager2.PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));
                    com.tencent.album.business.homeshare.manager2.ClusterListManager.getInstance().loadClusterList(activity.mainHandler);
                    return;
                }
                Toast.makeText(activity, "加入相册失败，请确认二维码或网络是否有效 ！", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void logMessage(String msg) {
        // Writes to standard output with the TAG prefix, not to the Android log.
        System.out.println(TAG + "=================>" + msg);
    }

    /**
     * Rebuilds theme colors whenever the local cover-color broadcast arrives;
     * initBroadcastReceivers registers it and onDestroy unregisters it.
     */
    class RefreshReceiver extends BroadcastReceiver {
        RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PhotoListActivity.this.refreshTheme();
        }
    }

    /**
     * Binds the photo grid and cluster list adapters to the list objects the manager singletons
     * currently hold, and starts the shake detector. The views must already be found, so this runs
     * after initContentView and initViews.
     */
    private void initAdapters() {
        this.joinHandler = new JoinResultHandler(this);
        // Shares the manager's own photo list object with the adapter, so changes made to
        // photoInfos elsewhere in this class show up after notifyDataSetChanged.
        this.photoInfos = PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos();
        this.photoGridAdapter = new PhotoGridAdapter(this, this.photoInfos);
        this.photoGridAdapter.setScrollCallback(this);
        this.photoGridView.setAdapter(this.photoGridAdapter);
        this.photoGridAdapter.setGridView(this.photoGridView);
        this.clusterDatas = ClusterListManager.getInstance().getClusterList().getClusterDatas();
        this.clusterListAdapter = new ClusterAdapter(getApplicationContext(), this.clusterDatas);
        this.clusterListView.setAdapter(this.clusterListAdapter);
        this.photoSyncManager = new ShakeDetector(getApplicationContext());
        this.photoSyncManager.addListener(this);
    }

    /**
     * Finds the side-panel views inside the included cluster layout; setClickListeners depends on
     * these fields being set first.
     */
    private void initViews() {
        this.dragLayout = (DragLayout) findViewById(R.id.draglayout);
        this.clusterListLayout = (FrameLayout) findViewById(R.id.layoutInclude);
        this.clusterListView = (ListView) this.clusterListLayout.findViewById(R.id.clusterlistView);
        this.settingLayout = (RelativeLayout) this.clusterListLayout.findViewById(R.id.settingLayout);
        this.createClusterLayout = (RelativeLayout) this.clusterListLayout.findViewById(R.id.createLayout);
        this.scanLayout = (RelativeLayout) this.clusterListLayout.findViewById(R.id.scanLayout);
        this.inviteLayout = (RelativeLayout) this.clusterListLayout.findViewById(R.id.inviteLayout);
        this.clusterSectionLayout = (RelativeLayout) this.clusterListLayout.findViewById(R.id.cluster_section_layout);
        this.localAlbumLayout = (RelativeLayout) this.clusterListLayout.findViewById(R.id.localAlbumLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cluster_section_layout:
                // Flips the cluster list between VISIBLE and GONE, then flips the flag so the next
                // click does the opposite.
                if (this.isClusterListShown) {
                    this.clusterListView.setVisibility(View.GONE);
                } else {
                    this.clusterListView.setVisibility(View.VISIBLE);
                }
                this.isClusterListShown = !this.isClusterListShown;
                // Persists the new value of isClusterListShown under the key shown, in a
                // preferences file with the same name.
                getSharedPreferences("isClusterListHiden", 0).edit().putBoolean("isClusterListHiden", this.isClusterListShown).apply();
                return;
            case R.id.createLayout:
                startActivityForResult(new Intent(this, FamilyMemberState.class), REQUEST_CREATE_CLUSTER);
                return;
            case R.id.inviteLayout:
                startActivityForResult(new Intent(this, JoinClusterViaInviteCodeActivity.class), REQUEST_INVITE_JOIN);
                return;
            case R.id.scanLayout:
                // The QR scanner opens only with camera permission; without it a short toast
                // appears and nothing starts.
                if (CameraPermissionChecker.getInstance().hasCameraPermission(getApplicationContext())) {
                    startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), "没有调用相机的权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.settingLayout:
                startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_SETTING);
                return;
            case R.id.localAlbumLayout:
                Intent intent = new Intent(this, SelectPhotoFromAlbumActivity.class);
                // Queries the device image store now and passes the whole result as a Serializable
                // extra, along with a "local" marker, to the picker screen.
                MediaStoreQuery lq = new MediaStoreQuery(getApplicationContext());
                intent.putExtra("local", true);
                intent.putExtra("imagelist", (Serializable) lq.getImages(false));
                startActivity(intent);
                return;
            default:
                return;
        }
    }

    private void setClickListeners() {
        this.clusterSectionLayout.setOnClickListener(this);
        this.createClusterLayout.setOnClickListener(this);
        this.scanLayout.setOnClickListener(this);
        this.inviteLayout.setOnClickListener(this);
        this.settingLayout.setOnClickListener(this);
        this.localAlbumLayout.setOnClickListener(this);
        this.clusterListView.setOnItemClickListener(new ClusterSwitchClickListener(this));
    }

    /**
     * Removes the title bar, which must happen before setContentView, then inflates the drag
     * layout and finds the main-content views. All three scrolling views report header scrolls
     * back here through IHeaderScrollCallback.
     */
    private void initContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photo_list_drag_layout);
        this.mainContentLayout = (RelativeLayout) findViewById(R.id.mainContentLayout);
        this.clusterNameView = (TextView) this.mainContentLayout.findViewById(R.id.clusterName);
        this.changeClusterButton = (ImageView) this.mainContentLayout.findViewById(R.id.changeClusterButton);
        this.clusterMemberManageButton = (ImageView) this.mainContentLayout.findViewById(R.id.clusterMemberManage);
        this.uploadPhotoButton = (ImageButton) this.mainContentLayout.findViewById(R.id.uploadPhotoButton);
        this.photoGridView = (PullToRefreshGridView) this.mainContentLayout.findViewById(R.id.gallerydetailgridview);
        this.emptyTipImage = (ImageView) findViewById(R.id.imageViewtip);
        this.uploadPhotoButton.setBackgroundResource(R.drawable.universal_camera);
        this.clusterTitleLayout = (FrameLayout) this.mainContentLayout.findViewById(R.id.clusterTitle);
        this.colorMaskView = (ImageView) this.mainContentLayout.findViewById(R.id.colorMask);
        this.dynamicListView = (PullToRefreshListView) this.mainContentLayout.findViewById(R.id.dynamicListView);
        this.familyCoverImage = (ImageView) this.mainContentLayout.findViewById(R.id.familyCover);
        this.coverTextView = (TextView) this.mainContentLayout.findViewById(R.id.coverTextView);
        this.photosRadioButton = (RadioButton) this.mainContentLayout.findViewById(R.id.radioButton_photos);
        this.timelineRadioButton = (RadioButton) this.mainContentLayout.findViewById(R.id.radioButton_timeline);
        this.albumsRadioButton = (RadioButton) this.mainContentLayout.findViewById(R.id.radioButton_albums);
        this.refreshTextView = (TextView) this.mainContentLayout.findViewById(R.id.txt_refresh);
        this.albumGridView = (PullToRefreshGridView) this.mainContentLayout.findViewById(R.id.albumGrid);
        this.photoGridView.setiHeaderScrollCallback(this);
        this.dynamicListView.setiHeaderScrollCallback(this);
        this.albumGridView.setiHeaderScrollCallback(this);
    }

    private void setRefreshListeners() {
        this.albumGridView.setOnRefreshListener(new FamilyGridRefreshListener(this));
        this.dynamicListView.setOnRefreshListener(new ListPullRefreshListener(this));
        this.dynamicListView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
        this.albumGridView.setOnScrollListener(new AlbumGridScrollListener(this));
        this.albumGridView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    private void setTabBackgrounds() {
        this.photosRadioButton.setBackground(ClusterThemeColors.createButtonBackground());
        this.timelineRadioButton.setBackground(ClusterThemeColors.createButtonBackground());
        this.albumsRadioButton.setBackground(ClusterThemeColors.createButtonBackground());
    }

    private void initDragLayout() {
        // Dragging is disabled, so the side panel is driven by code calls such as close() and by
        // the panel click listener.
        this.dragLayout.setDragEnabled(false);
        this.dragLayout.setDragListener(new DragStateListener(this));
    }

    /**
     * Pulls the title block up by headerOffset with a negative top margin; an offset below zero
     * leaves the layout unchanged.
     */
    final void adjustHeaderMargin() {
        RelativeLayout.LayoutParams layoutParams;
        int i = this.headerOffset;
        if (i >= 0 && (layoutParams = (RelativeLayout.LayoutParams) this.clusterTitleLayout.getLayoutParams()) != null) {
            layoutParams.setMargins(0, -this.headerOffset, 0, 0);
            this.clusterTitleLayout.setLayoutParams(layoutParams);
        }
    }

    private void sendAlbumUpdateMessage() {
        Message message = this.mainHandler.obtainMessage();
        message.what = MSG_ALBUM_GRID_REFRESH;
        this.mainHandler.sendMessage(message);
    }

    /**
     * Builds the album adapter only the first time, or again when a cluster switch is pending, so
     * the grid is not rebuilt on every tab visit.
     */
    final void refreshAlbumGrid() {
        if (this.faceGroupGridAdapter == null || MainApplication.isNeedSwitchCluster()) {
            prepareAlbumData();
            this.faceGroupGridAdapter = new AlbumGroupAdapter(this.albumDatas, getApplicationContext());
            this.albumGridView.setAdapter(this.faceGroupGridAdapter);
        }
    }

    /**
     * Takes the manager's album list and puts two pseudo albums at its front, the family album and
     * the local album. Both use the first synced photo as their cover, or null when there are no
     * photos.
     */
    private void prepareAlbumData() {
        this.albumDatas = AlbumListManager.getInstance().getAlbums();
        PhotoInfo coverData = null;
        if (!(PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos() == null || PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos().size() == 0)) {
            coverData = PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos().get(0);
        }
        if (this.familyAlbumData == null) {
            this.familyAlbumData = new AlbumData();
        }
        // The family album count comes from currentPhotoInfo, the list this screen last accepted,
        // and not from the manager's latest data read just above.
        this.familyAlbumData.setPhotoCount(this.currentPhotoInfo.getPhotoInfos().size());
        this.familyAlbumData.setCoverImg(coverData);
        if (this.localAlbumData == null) {
            this.localAlbumData = new AlbumData();
        }
        this.localAlbumData.setCoverImg(coverData);
        // The two pseudo albums are kept in fields and reused, so on a later call the contains
        // checks find them and they are not inserted twice. On first insertion the family album
        // ends at index 0 and the local album at index 1.
        if (!this.albumDatas.contains(this.localAlbumData)) {
            this.albumDatas.add(0, this.localAlbumData);
        }
        if (!this.albumDatas.contains(this.familyAlbumData)) {
            this.albumDatas.add(0, this.familyAlbumData);
        }
    }

    private void setAlbumClickListeners() {
        this.familyCoverImage.setOnClickListener(new FamilyCoverClickListener(this));
        this.photosRadioButton.setOnClickListener(new FamilyTabClickListener(this));
        this.timelineRadioButton.setOnClickListener(new FamilyDynamicClickListener(this));
        this.albumsRadioButton.setOnClickListener(new AlbumTabClickListener(this));
        this.changeClusterButton.setOnClickListener(new FloatingPanelClickListener(this));
        this.uploadPhotoButton.setOnClickListener(new CameraLaunchClickListener(this));
        this.clusterMemberManageButton.setOnClickListener(new MemberManagerClickListener(this));
    }

    /**
     * A null title or one shorter than two characters falls back to the fixed default. Otherwise
     * the last two characters are dropped, so a 6-character title gives its first 4.
     */
    private String getClusterTitle() {
        ClusterData clusterData;
        PhotoListObjectInfo photoListObjectInfo = PhotoListManager.getInstance().getPhotoListInfo();
        String title = "";
        if (!(photoListObjectInfo == null || (clusterData = photoListObjectInfo.getClusterData()) == null)) {
            title = clusterData.getTitle();
        }
        if (title == null || title.length() < 2) {
            return "宝宝";
        }
        return title.substring(0, title.length() - 2);
    }

    /**
     * Shows the face recommend dialog only when LocalFaceManager has at least one face group; null
     * or empty groups do nothing.
     */
    private void showFaceRecommendDialog() {
        this.faceGroups = LocalFaceManager.getInstance().getFaceGroups();
        if (this.faceGroups != null && this.faceGroups.size() != 0) {
            String title = getClusterTitle();
            this.localAlbumLoader = new MediaStoreQuery(getApplicationContext());
            View faceRecommendView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fragment_face_recommend, null);
            this.faceRecommendDialog = new AlertDialog.Builder(this).create();
            // show() comes before setContentView on the dialog window, so the custom layout
            // replaces the default AlertDialog content that show() sets up.
            this.faceRecommendDialog.show();
            this.faceRecommendDialog.getWindow().setContentView(faceRecommendView);
            ((ImageView) faceRecommendView.findViewById(R.id.imageView_cancel)).setOnClickListener(new PanelDismissClickListener(this));
            Button btnFaceUpload = (Button) faceRecommendView.findViewById(R.id.txt_face_upload);
            String faceRecop1 = "哪个是" + title + "?";
            String faceRecop2 = "确认哪组照片是" + title + "，便可以自动上传所有" + title + "照片";
            TextView txtFaceRecop1 = (TextView) faceRecommendView.findViewById(R.id.txt_face_title);
            txtFaceRecop1.setText(faceRecop1);
            TextView txtFaceRecop2 = (TextView) faceRecommendView.findViewById(R.id.txt_face_desc);
            txtFaceRecop2.setText(faceRecop2);
            ListView groupListView = (ListView) faceRecommendView.findViewById(R.id.listview_group);
            this.faceGroupAdapter = new FaceRecommendAdapter(this.faceGroups, getApplicationContext());
            groupListView.setAdapter(this.faceGroupAdapter);
            this.faceGroupAdapter.setSelectedPositions(this.selectedFaceIndexes);
            // The item listener gets the upload button so selecting a group can update it, and the
            // button listener acts on the chosen groups.
            groupListView.setOnItemClickListener(new PhotoSelectItemClickListener(this, btnFaceUpload));
            btnFaceUpload.setOnClickListener(new DeletePhotosClickListener(this));
        }
    }

    /**
     * Builds the invite prompt with the cluster title from getClusterTitle; it uses the same
     * show-then-setContentView order as the face dialog.
     */
    final void showInviteDialog() {
        View inviteView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_invite_recommend, null);
        this.inviteDialog = new AlertDialog.Builder(this).create();
        this.inviteDialog.show();
        this.inviteDialog.getWindow().setContentView(inviteView);
        TextView txtInvite = (TextView) inviteView.findViewById(R.id.txt_face_invite_desc);
        ((ImageView) inviteView.findViewById(R.id.imageView_cancel)).setOnClickListener(new DialogCancelClickListener(this));
        Button btnInvite = (Button) inviteView.findViewById(R.id.txt_face_invite);
        txtInvite.setText("邀请你的家人\n便可看到更多" + getClusterTitle() + "的照片");
        btnInvite.setOnClickListener(new MemberManagerDialogClickListener(this));
    }

    private void setPhotoGridListeners() {
        this.photoGridView.setOnRefreshListener(new AlbumGridRefreshListener(this));
        this.photoGridView.setOnItemClickListener(new PhotoDetailsOpenClickListener(this));
    }

    /**
     * Creates mainHandler, which the rest of onCreate and all manager callbacks post to. It also
     * registers the three local broadcast receivers and starts the first photo-list and
     * cluster-list loads.
     */
    private void initBroadcastReceivers() {
        this.shakePresenter = new ShakePresenter(getApplicationContext());
        this.shakePresenter.bindListener(this);
        this.mainHandler = new WeakCallbackHandler(this);
        this.alertReceiver = new AlertBroadcastReceiver();
        this.alertReceiver.setAlertListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.alertToast");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.alertReceiver, filter);
        this.faceGroupingReceiver = new FaceGroupingReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("LOCAL_FACE_GROUPING_RESULT");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.faceGroupingReceiver, filter2);
        this.refreshReceiver = new RefreshReceiver();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("com.tencent.album.coverColor");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.refreshReceiver, filter3);
        // Skips the photo-list sync when a safe link is pending, because onCreate first joins that
        // cluster and joinHandler starts the sync once the join finishes.
        if (!SafeLinkState.getInstance().isSafeLink()) {
            com.tencent.album.business.homeshare.manager2.PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));
        }
        com.tencent.album.business.homeshare.manager2.ClusterListManager.getInstance().loadClusterList(this.mainHandler);
    }

    /**
     * With the "age" setting on, the member-manage and change-cluster buttons are hidden, but they
     * keep their space in the layout.
     */
    private void applyAgeRestriction() {
        if (this.settingsPrefs.getBoolean("age", false)) {
            this.clusterMemberManageButton.setVisibility(View.INVISIBLE);
            this.changeClusterButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Registers for timeline updates, binds the timeline adapter, and asks ClusterSyncManager to
     * sync; the result later arrives in updateDynamicData and is drawn by the MSG_DYNAMIC_UPDATE
     * branch.
     */
    final void initDynamicList() {
        DynamicDataManager.getInstance().addListener(this);
        this.timelines = DynamicDataManager.getInstance().getTimeLines();
        this.dynamicListAdapter = new TimeLineAdapter(getApplicationContext(), this.timelines);
        this.dynamicListAdapter.setClickDelegate(this);
        this.dynamicListView.setAdapter(this.dynamicListAdapter);
        // The adapter also acts as the scroll listener, so it sees scroll events for the list it
        // renders.
        this.dynamicListView.setOnScrollListener(this.dynamicListAdapter);
        this.dynamicListAdapter.setListView(this.dynamicListView);
        this.dynamicListAdapter.setDynamicBarListener(this);
        ClusterSyncManager.getInstance().syncCluster();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 250 dp converted to pixels for this device; for example at a density of 3 this gives
        // about 750 px.
        this.headerHeight = DensityUtil.dpToPx(getApplicationContext(), 250.0f);
        PhotoListManager.getInstance().addListener(this);
        ClusterListManager.getInstance().addListener(this);
        AlbumListManager.getInstance().addListener(this);
        AppSwitchMonitor.addListener(this);
        MainApplication.getInstance().addActivity(this);
        this.settingsPrefs = getApplicationContext().getSharedPreferences("setting", 0);
        // The column preference is read before super.onCreate; onStart reads it again so changes
        // made on the settings screen apply when the screen comes back.
        this.columnCount = this.settingsPrefs.getInt("column", 4);
        super.onCreate(savedInstanceState);
        this.currentPhotoInfo = PhotoListManager.getInstance().getPhotoListInfo();
        // Order matters: mainHandler and the receivers come first, then the content view, then the
        // listeners and adapters that need those views. Listener setup before initViews is fine
        // only because setRefreshListeners touches main-content views alone.
        initBroadcastReceivers();
        initContentView();
        setRefreshListeners();
        initViews();
        setClickListeners();
        setAlbumClickListeners();
        setPhotoGridListeners();
        initAdapters();
        initDragLayout();
        // hasRefreshData is app-wide, so the launch intent's deep link is read only once until
        // onSwitchBackground clears the flag again.
        if (!MainApplication.hasRefreshData) {
            handleIntentUri();
            MainApplication.hasRefreshData = true;
        }
        applyAgeRestriction();
        this.isForeground = true;
        if (!(ClusterPrefs.getInstance().getValue("version", "").equals("") || ClusterPrefs.getInstance().getValue("version", "").equals(MainApplication.versionInManifest))) {
        }
        // Records the manifest version as the last seen version, so the next launch compares
        // against this run's version.
        ClusterPrefs.getInstance().putValue("version", MainApplication.versionInManifest);
        // A pending safe link means the app was opened to join a cluster; the join result goes to
        // joinHandler, and the flag is cleared so the join is not repeated.
        if (SafeLinkState.getInstance().isSafeLink()) {
            ClusterMemberManager.getInstance().joinByClusterId(MainApplication.getAppClusterId(), this.joinHandler);
            SafeLinkState.getInstance().setSafeLink(false);
        }
        setTabBackgrounds();
    }

    /**
     * Runs the upgrade check on a new thread each time the app comes to the front; its result
     * returns as MSG_CHECK_UPGRADE.
     */
    private void startRefreshThread() {
        new Thread(new UpgradeCheckRunnable(this)).start();
    }

    class FaceGroupingReceiver extends BroadcastReceiver {
        FaceGroupingReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Local face grouping is stopped once its result arrives, and the dialog decision is
            // left to handleMessage on mainHandler.
            LocalFaceManager.getInstance().stopForever();
            Message message = PhotoListActivity.this.mainHandler.obtainMessage();
            message.what = MSG_FACE_GROUPING;
            PhotoListActivity.this.mainHandler.sendMessage(message);
        }
    }

    /**
     * Reads the safeCode and cluster query parameters from the decoded launch URI. The member load
     * thread starts only when safeCode is non-empty and cluster is present, and a missing intent,
     * data string or parameter simply returns.
     */
    private void handleIntentUri() {
        Intent intent = getIntent();
        if (intent != null) {
            String dataString = Uri.decode(intent.getDataString());
            if (dataString != null) {
                Uri uri = Uri.parse(dataString);
                if (uri != null) {
                    this.safeCode = uri.getQueryParameter("safeCode");
                    if (this.safeCode != null && !this.safeCode.equals("") && uri.getQueryParameter("cluster") != null) {
                        MainApplication.setClusterDigitalId(uri.getQueryParameter("cluster"));
                        new Thread(new ClusterMemberLoadRunnable(this)).start();
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (this.isRootScreen) {
            finish();
            return false;
        }
        this.dragLayout.close();
        return false;
    }

    /**
     * Hands the URL to any app that handles VIEW, then finishes this screen.
     */
    void openUrlInBrowser(String url) {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        finish();
    }

    /**
     * The upgrade dialog cannot be dismissed by back or by an outside touch, so the user must pick
     * skip or confirm. It is not shown if the activity is finishing, since its window would no
     * longer be valid.
     */
    private void showUpgradeDialog(CheckUpgradeRsp rsp) {
        this.upgradeDialog = new DoubleChoiceDialog(this, R.style.popupDialog);
        this.upgradeDialog.setCancelable(false);
        this.upgradeDialog.setCanceledOnTouchOutside(false);
        this.upgradeDialog.setTitleText("提醒");
        this.upgradeDialog.setMessageText(rsp.getUpdateMsg());
        this.upgradeDialog.setLeftButton("跳过", new SkipVersionClickListener(this, rsp));
        this.upgradeDialog.setRightButton("确定", new DownloadUpgradeClickListener(this, rsp));
        if (!isFinishing()) {
            this.upgradeDialog.show();
        }
    }

    @Override
    protected void onStart() {
        // Re-reads the column count each time the screen starts, applies it to the grid, and
        // redraws the cells for the new layout.
        this.columnCount = this.settingsPrefs.getInt("column", 4);
        this.photoGridView.resetColumns(this.columnCount);
        this.photoGridAdapter.notifyDataSetChanged();
        super.onStart();
        // A sensor registration failure is only printed, so the screen still starts with shake
        // detection missing.
        try {
            this.photoSyncManager.registerSensor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CLEAR_PHOTOS:
                if (resultCode == RESULT_OK) {
                    // After the clear result the shared photo list is emptied right away and the
                    // grid redrawn; a fresh sync then refills it.
                    this.photoInfos.clear();
                    this.photoGridAdapter.notifyDataSetChanged();
                    com.tencent.album.business.homeshare.manager2.PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));
                    return;
                }
                return;
            case REQUEST_SCAN:
                if (resultCode == RESULT_OK) {
                    this.dragLayout.close();
                    // The scanned QR text goes to the invite-code join, and joinHandler later
                    // receives the new member or a null failure.
                    ClusterMemberManager.getInstance().joinWithInviteCode(data.getStringExtra("QR_result"), this.joinHandler);
                    return;
                }
                return;
            case REQUEST_INVITE_JOIN:
                if (resultCode == RESULT_OK) {
                    this.dragLayout.close();
                    MainApplication.setAppClusterId(data.getStringExtra("clusterId"));
                    MainApplication.setNeedSwitchCluster(true);
                    MainApplication.setStartPushType(0);
                    com.tencent.album.business.homeshare.manager2.PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));
                    com.tencent.album.business.homeshare.manager2.ClusterListManager.getInstance().loadClusterList(this.mainHandler);
                    return;
                }
                return;
            case REQUEST_CREATE_CLUSTER:
                if (resultCode == RESULT_OK) {
                    // A new cluster starts with the default cover; data may be null, and then the
                    // current cluster id is kept.
                    this.familyCoverImage.setImageResource(R.drawable.default_cover);
                    this.dragLayout.close();
                    if (data != null) {
                        MainApplication.setAppClusterId(((ClusterData) data.getSerializableExtra("cluster")).getSafeCode());
                    }
                    MainApplication.setNeedSwitchCluster(true);
                    MainApplication.setStartPushType(0);
                    com.tencent.album.business.homeshare.manager2.PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));
                    // Marks the last cluster row as selected; with 3 clusters that is position 2.
                    this.clusterListAdapter.setSelectedPosition(this.clusterDatas.size() - 1);
                    return;
                }
                return;
            case REQUEST_SETTING:
                if (resultCode == RESULT_OK) {
                    startActivity(new Intent(this, WXEntryActivity.class));
                    finish();
                    return;
                }
                return;
            case REQUEST_PICK_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Uploads the picked image as the cluster cover, and shows it locally at once
                    // without waiting for the upload.
                    AvatarUploader.getInstance().uploadCoverImage(this.mainHandler, AvatarUploader.getInstance().getPickedImagePath(), null, MainApplication.getAppClusterId(), EM_UPLOAD_PHOTO_TYPE.UPT_PICK_FROM_SYSTEM);
                    this.familyCoverImage.setImageURI(Uri.parse(AvatarUploader.getInstance().getPickedImagePath()));
                    this.coverTextView.setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    AvatarUploader.getInstance().uploadCoverImage(this.mainHandler, this.cameraImageUri.getPath(), null, MainApplication.getAppClusterId(), EM_UPLOAD_PHOTO_TYPE.UPT_TAKE_PHOTO);
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // inSampleSize 4 decodes at a quarter of the width and height, one sixteenth
                    // of the pixels, which is enough for the cover preview.
                    opt.inSampleSize = 4;
                    this.familyCoverImage.setImageBitmap(BitmapLoader.getInstance().loadBitmapWithOptions(this.cameraImageUri.getPath(), opt));
                    return;
                }
                return;
            case REQUEST_ALBUM_SELECT:
                if (resultCode == RESULT_OK) {
                    // Adds the album chosen on the selection screen to AlbumListManager, which
                    // then reports back through updateAlbumList.
                    AlbumListManager.getInstance().addAlbum((AlbumData) data.getSerializableExtra("album"));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sensor is released whenever the screen pauses and registered again in onStart.
        this.photoSyncManager.unregisterSensor();
    }

    /**
     * Undoes each registration from onCreate and initDynamicList, releases the grid's thumbnail
     * cache, and drops pending join messages so joinHandler does no more work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhotoListManager.getInstance().removeListener(this);
        ClusterListManager.getInstance().removeListener(this);
        AlbumListManager.getInstance().removeListener(this);
        AppSwitchMonitor.removeListener(this);
        MainApplication.getInstance().removeActivity(this);
        this.photoSyncManager.removeListener(this);
        this.photoGridAdapter.clearThumbnailCache();
        // photoInfos is the manager's shared list object, so clearing it here also empties the
        // list the manager holds.
        if (this.photoInfos != null) {
            this.photoInfos.clear();
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.alertReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.faceGroupingReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.refreshReceiver);
        this.joinHandler.removeCallbacksAndMessages(null);
        DynamicDataManager.getInstance().removeListener(this);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Re-entry through a new intent refreshes the theme and stores the intent. If a cluster switch
     * is pending and the launch did not come from a push, the grid is emptied at once and the
     * photo and cluster lists are reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.emptyTipImage.setVisibility(View.GONE);
        MainApplication.getInstance().addActivity(this);
        refreshThemeColors();
        setIntent(intent);
        if (MainApplication.getStartFromPush() == 0 && MainApplication.isNeedSwitchCluster()) {
            this.photoInfos.clear();
            this.photoGridAdapter.notifyDataSetChanged();
            com.tencent.album.business.homeshare.manager2.PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));
            com.tencent.album.business.homeshare.manager2.ClusterListManager.getInstance().loadClusterList(this.mainHandler);
        }
        this.isForeground = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A non-cancelable tip that only its single button closes.
     */
    final void showLongPressHint() {
        this.elderModeDialog = new SingleChoiceDialog(this, R.style.popupDialog);
        this.elderModeDialog.setCancelable(false);
        this.elderModeDialog.setCanceledOnTouchOutside(false);
        this.elderModeDialog.setTitleText("小提示");
        this.elderModeDialog.setMessageText("长按上方家庭名称，即可退出老人模式");
        this.elderModeDialog.setButton("确定", new DismissDialogClickListener(this));
        this.elderModeDialog.show();
    }

    @Override
    public void handleEvent() {
        // Only the first shake after the gate reopens starts the notify thread; later shakes are
        // dropped while canTriggerShake is false.
        if (this.canTriggerShake) {
            this.canTriggerShake = false;
            new Thread(new NotifyUploadRunnable(this)).start();
        }
    }

    @Override
    public void shakeIsSuccessful() {
        Message message = this.mainHandler.obtainMessage();
        message.what = MSG_INVITE_RECEIVED;
        this.mainHandler.sendMessage(message);
        scheduleShakeReset();
    }

    /**
     * Schedules RefreshTimeoutTask 30000 ms later on a new Timer. If scheduling throws,
     * canTriggerShake is turned back on at once so shaking does not stay blocked.
     */
    private void scheduleShakeReset() {
        Timer timer = new Timer();
        try {
            timer.schedule(new RefreshTimeoutTask(this), 30000);
        } catch (Exception e) {
            e.printStackTrace();
            this.canTriggerShake = true;
        }
    }

    @Override
    public void shakeIsFailed() {
        Message message = this.mainHandler.obtainMessage();
        message.what = MSG_NETWORK_ERROR;
        this.mainHandler.sendMessage(message);
        scheduleShakeReset();
    }

    /**
     * Pulls the current button drawable and cover color from ClusterThemeColors into the upload
     * button, cover image and color mask, then rebuilds the tab backgrounds.
     */
    private void refreshThemeColors() {
        this.uploadPhotoButton.setBackgroundResource(ClusterThemeColors.getButtonDrawableRes());
        this.familyCoverImage.setBackgroundColor(ClusterThemeColors.getCoverColor());
        this.colorMaskView.setBackgroundColor(ClusterThemeColors.getCoverColor());
        setTabBackgrounds();
    }

    private void sendUploadFailedMessage() {
        Message um = this.mainHandler.obtainMessage();
        um.what = MSG_UPLOAD_FAILED;
        this.mainHandler.sendMessage(um);
    }

    /**
     * Upload callbacks hand their result to handleMessage through mainHandler instead of touching
     * the grid directly; a null result there shows the failure toast.
     */
    public void uploadCameraPhotoSuccessful(PhotoInfo info) {
        Message message = this.mainHandler.obtainMessage();
        message.what = MSG_CAMERA_UPLOAD_RESULT;
        message.obj = info;
        this.mainHandler.sendMessage(message);
    }

    public void messageToast() {
        Toast.makeText(getApplicationContext(), "正在努力上传图片，请稍候！", Toast.LENGTH_SHORT).show();
    }

    public void uploadCameraPhotoFailed() {
        sendUploadFailedMessage();
    }

    public void uploadLocalPhotoSuccessful(ArrayList<PhotoInfo> infos) {
        Message message = this.mainHandler.obtainMessage();
        message.what = MSG_LOCAL_UPLOAD_RESULT;
        message.obj = infos;
        this.mainHandler.sendMessage(message);
    }

    public void uploadLocalPhotoFailed() {
        sendUploadFailedMessage();
    }

    public void messageToastForLocal() {
        Toast.makeText(getApplicationContext(), "正在努力上传图片，请稍候！", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Restores the camera output URI so a REQUEST_TAKE_PHOTO result can still find the photo
        // file after the activity is recreated.
        cameraImageUri = state.getParcelable("cameraImageUri");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onSwitchFront(Context pContext) {
        startRefreshThread();
        if (!MainApplication.hasRefreshData && !MainApplication.isCamera) {
            this.isForeground = true;
            com.tencent.album.business.homeshare.manager2.PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));
            com.tencent.album.business.homeshare.manager2.ClusterListManager.getInstance().loadClusterList(this.mainHandler);
            handleIntentUri();
        }
        // An alert deferred while in the background is shown now, but only for a non-empty safe
        // code and when the app was started by the upload-notify push type.
        if (this.pendingSafeCode != null && !this.pendingSafeCode.equals("") && MainApplication.getStartFromPush() == PUSH_TYPE.NOTIFY_UPLOAD.getPushType()) {
            alertAction(this.pendingMessage, this.pendingSafeCode);
        }
    }

    @Override
    public void onSwitchBackground(Context pContext) {
        // Clearing hasRefreshData makes the next onSwitchFront resync the data.
        this.isForeground = false;
        MainApplication.hasRefreshData = false;
    }

    @Override
    public void alertAction(String message, String safeCode) {
        if (this.isForeground) {
            logMessage("在前台，允许弹alert");
            showAlertDialog(message, safeCode);
            return;
        }
        logMessage("在后台，不弹alert");
        this.pendingMessage = message;
        this.pendingSafeCode = safeCode;
    }

    /**
     * The right button switches to the cluster named by safeCode through AlbumSwitchClickListener;
     * the left button resets the push type. Back and outside touches are ignored.
     */
    private void showAlertDialog(final String message, final String safeCode) {
        this.shakeDialog = new DoubleChoiceDialog(this, R.style.popupDialog);
        this.shakeDialog.setCancelable(false);
        this.shakeDialog.setCanceledOnTouchOutside(false);
        this.shakeDialog.setTitleText("摇一摇");
        this.shakeDialog.setMessageText(message);
        this.shakeDialog.setLeftButton("取消", new ResetPushTypeClickListener(this));
        this.shakeDialog.setRightButton("上传照片", new AlbumSwitchClickListener(this, safeCode));
        this.shakeDialog.show();
    }

    /**
     * Posts a redraw only when the new data or the data on screen (an error result) has no
     * cluster, belongs to a different cluster than currentPhotoInfo, or is not cache data. Cached
     * data for the cluster already on screen is ignored.
     */
    @Override
    public void updatePhotoList() {
        PhotoListObjectInfo tmpData = PhotoListManager.getInstance().getPhotoListInfo();
        if (tmpData != null && (tmpData.getClusterData() == null || this.currentPhotoInfo.getClusterData() == null || !this.currentPhotoInfo.getClusterData().getClusterId().equals(tmpData.getClusterData().getClusterId()) || !tmpData.isCacheData())) {
            this.currentPhotoInfo = PhotoListManager.getInstance().getPhotoListInfo();
            Message message = this.mainHandler.obtainMessage();
            message.what = MSG_PHOTO_LIST_UPDATE;
            this.mainHandler.sendMessage(message);
        }
    }

    @Override
    public void updateClusterList() {
        if (ClusterListManager.getInstance().getClusterList() != null) {
            Message message = this.mainHandler.obtainMessage();
            message.what = MSG_CLUSTER_LIST_UPDATE;
            this.mainHandler.sendMessage(message);
        }
    }

    @Override
    public void resetFlag(PhotoInfo info) {
        if (PhotoListManager.getInstance().getPhotoListInfo() != null) {
            Message message = this.mainHandler.obtainMessage();
            message.what = MSG_CLEAR_UPLOADING;
            message.obj = info;
            this.mainHandler.sendMessage(message);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_JOIN_OR_CREATE:
                startActivity(new Intent(this, JoinOrCreateCluster.class));
                finish();
                return true;
            case MSG_CAMERA_UPLOAD_RESULT:
                PhotoInfo photoInfo = (PhotoInfo) msg.obj;
                if (photoInfo == null) {
                    Toast.makeText(getApplicationContext(), "上传失败啦，再试一次吧^_^", Toast.LENGTH_LONG).show();
                    return true;
                }
                if (this.emptyTipImage.getVisibility() != View.GONE) {
                    this.emptyTipImage.setVisibility(View.GONE);
                }
                // A camera photo already in the list triggers a full resync rather than a second
                // insert; otherwise it is put at the top of the grid.
                if (this.photoInfos.contains(photoInfo)) {
                    com.tencent.album.business.homeshare.manager2.PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));
                } else {
                    this.photoInfos.add(0, photoInfo);
                }
                this.photoGridAdapter.notifyDataSetChanged();
                return true;
            case MSG_INVITE_RECEIVED:
                Toast.makeText(getApplicationContext(), "您的家人已经收到邀请，正在火速赶来！", Toast.LENGTH_LONG).show();
                return true;
            case MSG_NETWORK_ERROR:
                Toast.makeText(getApplicationContext(), "请检查网络或稍后再试！", Toast.LENGTH_LONG).show();
                return true;
            case MSG_LOCAL_UPLOAD_RESULT:
                ArrayList<PhotoInfo> uploadedPhotos = (ArrayList) msg.obj;
                if (uploadedPhotos == null) {
                    Toast.makeText(getApplicationContext(), "上传失败啦，再试一次吧^_^", Toast.LENGTH_LONG).show();
                    return true;
                }
                // Inserting each photo at index 0 reverses the batch: uploading a, b, c leaves c,
                // b, a at the top above the older photos.
                for (int i = 0; i < uploadedPhotos.size(); i++) {
                    this.photoInfos.add(0, uploadedPhotos.get(i));
                }
                if (this.emptyTipImage.getVisibility() != View.GONE) {
                    this.emptyTipImage.setVisibility(View.GONE);
                }
                this.photoGridAdapter.notifyDataSetChanged();
                return true;
            case MSG_CHECK_UPGRADE:
                if (msg.obj == null) {
                    return true;
                }
                CheckUpgradeRsp rsp = (CheckUpgradeRsp) msg.obj;
                // A response with needUpdate 0 shows nothing; any other value opens the upgrade
                // dialog.
                if (rsp == null || rsp.getNeedUpdate() == 0) {
                    return true;
                }
                showUpgradeDialog(rsp);
                return true;
            case MSG_UPLOAD_FAILED:
                Toast.makeText(getApplicationContext(), "上传失败啦，再试一次吧^_^", Toast.LENGTH_LONG).show();
                return true;
            case MSG_PHOTO_LIST_UPDATE:
                handlePhotoListInfo();
                return true;
            case MSG_CLUSTER_LIST_UPDATE:
                handleClusterListUpdate();
                return true;
            case MSG_CLEAR_UPLOADING:
                clearUploadingPhotoView(msg);
                return true;
            // Timeline data is rebuilt with a new adapter each time, so the scroll listener, list
            // view link and bar listener are attached again, and the top padding leaves room for
            // the header.
            case MSG_DYNAMIC_UPDATE:
                this.dynamicListView.onRefreshComplete();
                this.progressDialog.dismiss();
                this.timelines = DynamicDataManager.getInstance().getTimeLines();
                this.dynamicListAdapter = new TimeLineAdapter(getApplicationContext(), this.timelines);
                this.dynamicListAdapter.setClickDelegate(this);
                this.dynamicListView.setAdapter(this.dynamicListAdapter);
                this.dynamicListView.setOnScrollListener(this.dynamicListAdapter);
                this.dynamicListAdapter.setListView(this.dynamicListView);
                this.dynamicListAdapter.setDynamicBarListener(this);
                this.dynamicListView.setPaddingTop(this.headerHeight, DensityUtil.dpToPx(getApplicationContext(), 80.0f));
                return true;
            case MSG_ALBUM_GRID_REFRESH:
                // Redraws albums only while the album grid is visible and a pull refresh is in
                // progress, then scrolls by headerOffset minus scrollAnchorOffset; for example 300
                // minus 100 scrolls by 200 px.
                if (this.albumGridView.getVisibility() == View.VISIBLE && this.isGridRefreshing) {
                    prepareAlbumData();
                    this.faceGroupGridAdapter.setAlbums(this.albumDatas);
                    this.faceGroupGridAdapter.notifyDataSetChanged();
                    this.albumGridView.smoothScrollWithOffset(this.headerOffset - this.scrollAnchorOffset);
                }
                return true;
            case MSG_FACE_GROUPING:
                // clusterType is set in handlePhotoListInfo, so face recommendations appear only
                // once the current cluster has loaded as the has-child type.
                if (this.clusterType != QB_EM_CLUSTER_TYPE.CT_HAS_CHILD.swigValue()) {
                    return true;
                }
                showFaceRecommendDialog();
                return true;
            case MSG_REFRESH_COMPLETE:
                this.dynamicListView.onRefreshComplete();
                this.progressDialog.dismiss();
                return true;
        }
        return true;
    }

    /**
     * Grid cells are tagged by local path while a photo is still local, and by photo id otherwise.
     * The lookup follows that order, and a cell not on screen is left alone.
     */
    private void clearUploadingPhotoView(Message msg) {
        PhotoInfo info = (PhotoInfo) msg.obj;
        View view = null;
        if (info.getLocalPath() != null) {
            view = this.photoGridView.findViewWithTag(info.getLocalPath());
        } else {
            view = this.photoGridView.findViewWithTag(info.getPhotoId());
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Picks an action from the return code of the latest photo list. A valid result redraws the
     * header, cover and grid. A missing default cluster or an invalid result with no cluster goes
     * to the join-or-create screen. An invalid result that still has a cluster redraws the title
     * and grid. Any other code retries the sync with cluster id "0".
     */
    private void handlePhotoListInfo() {
        PhotoListObjectInfo tmpData = PhotoListManager.getInstance().getPhotoListInfo();
        if (tmpData != null) {
            if (tmpData.getiRet() == EM_RETURN_VALUE.VALIDATED_VALUE.getValue()) {
                ClusterData clusterData = tmpData.getClusterData();
                ArrayList<PhotoInfo> photoList = tmpData.getPhotoInfos();
                // A current cluster id of "0" is replaced by the loaded cluster's safe code and
                // numeric id, so later syncs target that cluster.
                if (clusterData != null && MainApplication.getAppClusterId().equals("0")) {
                    MainApplication.setAppClusterId(clusterData.getSafeCode());
                    MainApplication.setClusterDigitalId(clusterData.getClusterId());
                }
                // The cover hint text shows when there is no cluster, no cover, or a cover with an
                // empty safe code.
                if (clusterData == null || clusterData.getCoverImg() == null || clusterData.getCoverImg().getSafeCode().equals("")) {
                    this.coverTextView.setVisibility(View.VISIBLE);
                } else {
                    this.coverTextView.setVisibility(View.INVISIBLE);
                }
                PhotoImageLoader.getInstance().loadImage(MainApplication.getAppClusterId(), clusterData == null ? null : clusterData.getCoverImg(), this.familyCoverImage, QB_EM_PIC_QUALITY.PQ_320);
                refreshTheme();
                updateClusterTitle(clusterData, photoList);
                updateEmptyTip(photoList);
                // Only data from the server, not cache, may open the photo detail screen for a
                // comment push.
                if (tmpData.isServerData()) {
                    openPushPhotoDetail();
                }
                if (clusterData != null) {
                    this.clusterType = clusterData.getClsType();
                }
            } else if (tmpData.getiRet() == QB_EM_GET_CLUSTER_DATA_ERR.ERR_GCD_DEFAULT_CLUSTER_NOT_EXISTS.swigValue()) {
                startActivity(new Intent(this, JoinOrCreateCluster.class));
                finish();
            } else if (tmpData.getiRet() == EM_RETURN_VALUE.INVALIDATED_VALUE.getValue()) {
                refreshTheme();
                if (tmpData.getClusterData() == null) {
                    startActivity(new Intent(this, JoinOrCreateCluster.class));
                    finish();
                    return;
                }
                updateClusterTitle(tmpData.getClusterData(), tmpData.getPhotoInfos());
                this.emptyTipImage.setVisibility(View.GONE);
                refreshPhotoGrid();
            } else {
                PhotoListSyncTask task = new PhotoListSyncTask("0");
                com.tencent.album.business.homeshare.manager2.PhotoListManager.getInstance().submitPhotoList(task);
            }
        }
    }

    /**
     * Binds the new cluster list and resizes the panel to fit it. It then marks the row whose safe
     * code matches the current cluster id, and starts local face sync once for each has-child
     * cluster, which can mean several calls per update.
     */
    private void handleClusterListUpdate() {
        this.clusterDatas = ClusterListManager.getInstance().getClusterList().getClusterDatas();
        this.clusterListAdapter.setClusters(this.clusterDatas);
        this.clusterListAdapter.notifyDataSetChanged();
        adjustClusterListHeight(this.clusterDatas);
        for (int i = 0; i < this.clusterDatas.size(); i++) {
            if (this.clusterDatas.get(i) != null) {
                if (!(this.clusterDatas.get(i).getSafeCode() == null || !this.clusterDatas.get(i).getSafeCode().equals(MainApplication.getAppClusterId()))) {
                    this.clusterListAdapter.setSelectedPosition(i);
                }
                if (this.clusterDatas.get(i).getClsType() == QB_EM_CLUSTER_TYPE.CT_HAS_CHILD.swigValue()) {
                    LocalFaceManager.getInstance().startSync();
                }
            }
        }
        refreshTheme();
    }

    private void adjustClusterListHeight(ArrayList<ClusterData> clusterList) {
        ViewGroup.LayoutParams layoutParams = this.clusterListView.getLayoutParams();
        // Height is row count times the pixel height of 39.5 dp; if that comes to 79 px, 3
        // clusters give 237 px, and an empty list gives 0.
        layoutParams.height = clusterList.size() * DensityUtil.dpToPx(getApplicationContext(), CLUSTER_ITEM_HEIGHT_DP);
        this.clusterListView.setLayoutParams(layoutParams);
    }

    private void refreshTheme() {
        refreshThemeColors();
    }

    private void updateClusterTitle(ClusterData clusterData, ArrayList<PhotoInfo> photoList) {
        if (clusterData != null && clusterData.getTitle() != null) {
            this.clusterNameView.setText(clusterData.getTitle());
        }
    }

    /**
     * A null list leaves the tip and grid as they are; an empty list shows the tip; any list then
     * redraws the grid.
     */
    private void updateEmptyTip(ArrayList<PhotoInfo> photoList) {
        if (photoList != null) {
            if (photoList.size() == 0) {
                this.emptyTipImage.setVisibility(View.VISIBLE);
            } else {
                this.emptyTipImage.setVisibility(View.GONE);
            }
            refreshPhotoGrid();
        }
    }

    private void refreshPhotoGrid() {
        this.photoInfos = PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos();
        this.photoGridAdapter.setPhotos(this.photoInfos);
        this.photoGridAdapter.notifyDataSetChanged();
        // Top padding of headerHeight keeps the first grid row below the header; the second value
        // is 80 dp converted to pixels.
        this.photoGridView.setPaddingTop(this.headerHeight, DensityUtil.dpToPx(getApplicationContext(), 80.0f));
    }

    /**
     * For a comment push, opens the photo whose safe code matches the pushed one, or position 0 if
     * none matches, and does nothing when the list is empty. The push type is then reset, except
     * when photoInfos is null, which returns before the reset.
     */
    private void openPushPhotoDetail() {
        if (MainApplication.getStartFromPush() == PUSH_TYPE.COMMENT_PHOTO.getPushType()) {
            Intent intent = new Intent(this, PhotoDetailsViewActivity.class);
            if (this.photoInfos == null) {
                return;
            }
            int index = 0;
            int i = 0;
            while (true) {
                if (i >= this.photoInfos.size()) {
                    break;
                } else if (!(this.photoInfos.get(i) == null || this.photoInfos.get(i).getSafeCode() == null || !this.photoInfos.get(i).getSafeCode().equals(MainApplication.getPhotoIdSafeCode()))) {
                    index = i;
                    break;
                } else {
                    i++;
                }
            }
            intent.putExtra("imagePosition", index);
            intent.putExtra("imageList", true);
            if (this.photoInfos.size() != 0) {
                startActivity(intent);
            }
        }
        MainApplication.setStartPushType(0);
    }

    /**
     * The top of the visible display frame is the pixel height taken by the status bar.
     */
    final int getStatusBarHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    @Override
    public void setHeaderBarPosition(int position) {
        int newTitleHeight = position - getStatusBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.clusterTitleLayout.getLayoutParams();
        if (layoutParams != null) {
            if (newTitleHeight < this.headerHeight) {
                layoutParams.setMargins(0, newTitleHeight - this.headerHeight, 0, 0);
                this.headerOffset = this.headerHeight - newTitleHeight;
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
                this.headerOffset = 0;
            }
            this.clusterTitleLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void clickDelegate(PhotoInfo info) {
        // Looks up the tapped photo by photo id in the manager's list, and opens the detail screen
        // at position 0 when it is not found.
        int position = 0;
        ArrayList<PhotoInfo> photoList = PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos();
        for (int j = 0; j < photoList.size(); j++) {
            if (info.getPhotoId().equals(photoList.get(j).getPhotoId())) {
                position = j;
                break;
            }
        }
        Intent intent = new Intent(this, PhotoDetailsViewActivity.class);
        intent.putExtra("imagePosition", position);
        startActivity(intent);
    }

    @Override
    public void updateDynamicData() {
        Message message = this.mainHandler.obtainMessage();
        message.what = MSG_DYNAMIC_UPDATE;
        this.mainHandler.sendMessage(message);
    }

    @Override
    public void updateAlbumList() {
        sendAlbumUpdateMessage();
    }

    @Override
    public void setGridViewPadding() {
        // Saves the current header offset so it can be used after the grid's padding changes.
        this.savedHeaderOffset = this.headerOffset;
    }

    @Override
    public void scroll(int distance) {
        int newTitleHeight = distance;
        this.refreshTextView.setAlpha((((float) (-newTitleHeight)) * 1.0f) / 150.0f);
        if (-newTitleHeight > 150) {
            this.refreshTextView.setText(getResources().getString(R.string.my_release_to_done_refresh));
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.clusterTitleLayout.getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.familyCoverImage.getLayoutParams();
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) this.colorMaskView.getLayoutParams();
        params.height = (-newTitleHeight) + DensityUtil.dpToPx(getApplicationContext(), 200.0f);
        params2.height = (-newTitleHeight) + DensityUtil.dpToPx(getApplicationContext(), 200.0f);
        layoutParams.height = (-newTitleHeight) + DensityUtil.dpToPx(getApplicationContext(), 250.0f);
        params.setMargins(newTitleHeight / 2, 0, newTitleHeight / 2, 0);
        this.clusterTitleLayout.setLayoutParams(layoutParams);
        this.familyCoverImage.setLayoutParams(params);
        this.colorMaskView.setLayoutParams(params2);
    }

    @Override
    public void setDynamicBarPosition(int position) {
        setHeaderBarPosition(position);
    }
}
