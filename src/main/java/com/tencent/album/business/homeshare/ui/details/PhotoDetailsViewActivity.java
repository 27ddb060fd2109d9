/*
 * Full-screen pager over a photo list taken from PhotoListManager, with a menu to view the
 * original, delete, save or share to WeChat, plus rating and comment screens. Menu actions are
 * submitted to ExecutorManager, and page browsing runs on new threads. DetailsHandler reacts to
 * DetailsHandlerMsg codes and updates the pager on the thread that created it. currentPhoto is
 * shared state: showMoreMenu, ratingEvent and commentEvent set it from the current page, and
 * viewOriginal and the handler read it. onCreate registers with MainApplication and as a
 * PhotoListManager listener, and onDestroy removes both.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;
import android.view.Window;
import android.view.WindowManager;
import android.view.Gravity;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.adapter.PhotoPagerAdapter;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.widget.ActionSheet;
import com.tencent.album.common.widget.LoadingDialog;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.DeletePhotoRsp;
import com.tencent.album.component.share.WxConfig;
import com.tencent.album.component.share.WxShareHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoDetailsViewActivity
  extends BaseActivity
  implements ViewPager.OnPageChangeListener, PhotoPagerAdapter.PhotoPagerListener, PhotoListManager.PhotoListListener
{
  /**
   * Equals the literal 1 used by commentEvent and onActivityResult.
   */
  public static final int COMMENT_requestCode = 1;
  public static final String EXTRA_IMAGE_LIST = "imageList";
  public static final String EXTRA_ITEM_POSITION = "imagePosition";
  /**
   * Static, so it is shared by every instance. It is set to the current photo's safe code when the
   * comment screen returns.
   */
  public static String photoIdSafe = "";
  Bitmap bitmap;
  ViewPager viewPager;
  private PhotoPagerAdapter pagerAdapter;
  DetailsHandler handler;
  private ActionSheet moreActionSheet;
  private LoadingDialog loadingDialog;
  PhotoInfo currentPhoto;
  ArrayList<PhotoInfo> photoList;
  private ActionSheet deleteActionSheet;
  /**
   * True while the "view original" menu item is offered. viewOriginal clears it; early exits, a
   * failed load and any page scroll set it back.
   */
  private boolean originalEnabled = true;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    MainApplication.getInstance().addActivity(this);
    PhotoListManager.getInstance().addListener(this);
    super.onCreate(savedInstanceState);
    initViews();
    initData();
  }
  
  private void initViews()
  {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.image_details);
    this.viewPager = ((ViewPager)findViewById(R.id.view_pager));
    ((ImageView)findViewById(R.id.moreimageView2)).setOnClickListener(new MoreMenuClickListener(this));
    findViewById(R.id.backLayout).setOnClickListener(new CloseClickListener(this));
  }
  
  private boolean isDeletable()
  {
    // True when the current photo's uploader cuid matches the current user's, or when the user's
    // pri is 1. It reads currentPhoto, so the caller must set that first.
    return (this.currentPhoto.getUploader().getCuid().equals(UserManager.getInstance().getCurrentUserInfo().getCuid())) || (UserManager.getInstance().getCurrentUserInfo().getPri().intValue() == 1);
  }
  
  final void showMoreMenu()
  {
    // With no photos there is nothing to act on, and get(currentItem) would throw.
    if (this.photoList.size() == 0) {
      return;
    }
    this.currentPhoto = this.photoList.get(this.viewPager.getCurrentItem());
    this.moreActionSheet = new ActionSheet(getApplicationContext());
    this.moreActionSheet.showDimmed(this);
    if (this.originalEnabled) {
      this.moreActionSheet.addItem(getResources().getString(R.string.view_original), new ShareDialogClickListener(this));
    }
    if (isDeletable()) {
      this.moreActionSheet.addItem(getResources().getString(R.string.delete_photo), new ConfirmDeleteClickListener(this));
    }
    this.moreActionSheet.addItem(getResources().getString(R.string.save_to_local_album), new SavePhotoClickListener(this));
    this.moreActionSheet.addItem(getResources().getString(R.string.share_to_wechat_secession), new ShareFriendsClickListener(this));
    this.moreActionSheet.addItem(getResources().getString(R.string.share_to_wechat_timeline), new ShareAlbumClickListener(this));
    // Cancel has no listener.
    this.moreActionSheet.addItem(getResources().getString(R.string.cancel), null);
    this.moreActionSheet.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }
  
  private void initData()
  {
    int position = getIntent().getIntExtra("imagePosition", 0);
    // The boolean "imageList" extra picks the source. It defaults to true, which uses
    // getPhotoListInfo; false uses getPhotos.
    boolean usePhotoListInfo = getIntent().getBooleanExtra("imageList", true);
    this.photoList = new ArrayList();
    if (usePhotoListInfo) {
      this.photoList = PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos();
    } else {
      this.photoList = PhotoListManager.getInstance().getPhotos();
    }
    this.pagerAdapter = new PhotoPagerAdapter(this.photoList, this);
    this.pagerAdapter.setListener(this);
    // Page margin in pixels.
    this.viewPager.setPageMargin(80);
    this.viewPager.setAdapter(this.pagerAdapter);
    this.viewPager.setCurrentItem(position);
    this.viewPager.setEnabled(false);
    this.viewPager.setOnPageChangeListener(this);
    // The starting page is browsed on its own thread. Later pages are browsed from onPageSelected.
    new Thread(new BrowsePhotoAtIndexTask(this, position)).start();
    // updatePhotoList and every task result depend on this handler, which is set only here.
    // Because it is created on the UI thread, its messages run there.
    this.handler = new DetailsHandler(this);
  }
  
  protected void onStart()
  {
    super.onStart();
    // An empty list shows a network error but keeps the screen open.
    if (this.photoList.size() == 0) {
      Toast.makeText(getApplicationContext(), R.string.net_exception, Toast.LENGTH_SHORT).show();
    }
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // Frees the main bitmaps of the current page and its two neighbours. For example, at item 0 it
    // checks cells 0, -1 and 1, and recycleCell skips -1.
    int i = this.viewPager.getCurrentItem();
    recycleCell(i);
    recycleCell(i - 1);
    recycleCell(i + 1);
    MainApplication.getInstance().removeActivity(this);
    PhotoListManager.getInstance().removeListener(this);
  }
  
  private void recycleCell(int position)
  {
    if ((position >= 0) && (position < this.photoList.size()))
    {
      // Cells are looked up by their PhotoInfo used as the view tag; an off-screen page gives
      // null.
      ViewPagerCell cell = this.viewPager.findViewWithTag(this.photoList.get(position));
      if (cell != null) {
        cell.recycleMainBitmap();
      }
    }
  }
  
  public void onLowMemory()
  {
    super.onLowMemory();
    // Low memory closes the viewer.
    finish();
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      showMoreMenu();
    }
    return super.onKeyDown(keyCode, event);
  }
  
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 is the comment screen.
    if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null))
    {
      photoIdSafe = this.photoList.get(this.viewPager.getCurrentItem()).getSafeCode();
      this.pagerAdapter.notifyDataSetChanged();
    }
  }
  
  public void onPageScrollStateChanged(int state) {}
  
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    // Any scroll offers "view original" again.
    this.originalEnabled = true;
  }
  
  public void onPageSelected(int position)
  {
    // Each page selection starts a new thread.
    new Thread(new BrowseCurrentPhotoTask(this, position)).start();
  }
  
  public void updatePhotoList()
  {
    // Posting through the handler moves the adapter refresh onto the handler's thread, whatever
    // thread reported the list change.
    Message msg = this.handler.obtainMessage();
    msg.what = DetailsHandlerMsg.UPDATE.getCodeValue();
    this.handler.sendMessage(msg);
  }
  
  public void resetFlag(PhotoInfo photo) {}
  
  final void viewOriginal()
  {
    this.originalEnabled = false;
    // The dialog is created first, so each early return below must dismiss it and restore
    // originalEnabled.
    this.loadingDialog = LoadingDialog.createLoadingDialog(this, "", true, null);
    if ((this.currentPhoto == null) || (this.currentPhoto.getPhotoId() == null))
    {
      this.loadingDialog.dismiss();
      this.originalEnabled = true;
      return;
    }
    // Viewing the original needs the current photo's cell to be on screen; the handler later looks
    // it up the same way.
    if (this.viewPager.findViewWithTag(this.currentPhoto) == null)
    {
      this.loadingDialog.dismiss();
      this.originalEnabled = true;
      return;
    }
    EventReporter.reportEvent(MainApplication.getContext(), "view_original_photo_click");
    ExecutorManager.getInstance().submit(new ViewOriginalTask(this));
  }
  
  final void savePhoto()
  {
    EventReporter.reportEvent(MainApplication.getContext(), "save_photo_click");
    ExecutorManager.getInstance().submit(new SaveImageTask(this));
  }
  
  final void confirmDelete()
  {
    showDeleteConfirm();
  }
  
  final void shareToWeChatFriends()
  {
    // The handler's SHARE branch treats a Boolean true obj as friends and false as the album.
    shareToWeChat(true);
  }
  
  final void shareToWeChatAlbum()
  {
    shareToWeChat(false);
  }
  
  private void shareToWeChat(boolean toFriends)
  {
    ExecutorManager.getInstance().submit(new ShareImageTask(this, toFriends));
  }
  
  private void showDeleteConfirm()
  {
    this.deleteActionSheet = new ActionSheet(getApplicationContext());
    this.deleteActionSheet.showDimmed(this);
    // The confirm item uses its own style; choosing it leads to deletePhoto.
    this.deleteActionSheet.addItem(getResources().getString(R.string.confirm_del), R.style.fontForConfirmActionSheet, new DeletePhotoClickListener(this));
    this.deleteActionSheet.addItem(getResources().getString(R.string.cancel), null);
    this.deleteActionSheet.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }
  
  final void deletePhoto()
  {
    EventReporter.reportEvent(MainApplication.getContext(), "deletePhoto");
    ExecutorManager.getInstance().submit(new DeletePhotoTask(this));
  }
  
  public void longPressEvent()
  {
    showMoreMenu();
  }
  
  public void ratingEvent()
  {
    EventReporter.reportEvent(MainApplication.getContext(), "rate_button_click");
    Intent intent = new Intent(this, RatingPhotoActivity.class);
    // Refreshes currentPhoto from the visible page before passing it on.
    this.currentPhoto = this.photoList.get(this.viewPager.getCurrentItem());
    intent.putExtra("photoInfo", this.currentPhoto);
    startActivity(intent);
  }
  
  public void commentEvent()
  {
    Intent intent = new Intent(this, CommentListActivity.class);
    this.currentPhoto = this.photoList.get(this.viewPager.getCurrentItem());
    intent.putExtra("photoIdSafe", this.currentPhoto.getSafeCode());
    // Request code 1 is what onActivityResult checks for.
    startActivityForResult(intent, 1);
  }
  
  static class DetailsHandler
    extends Handler
  {
    /**
     * Holds a strong reference only while a message is handled; it is cleared at the end of
     * handleMessage.
     */
    private PhotoDetailsViewActivity activity;
    private WeakReference<PhotoDetailsViewActivity> activityRef;
    
    public DetailsHandler(PhotoDetailsViewActivity detailsActivity)
    {
      // Only a weak reference is kept, so the activity can be collected; messages arriving after
      // that are dropped.
      this.activityRef = new WeakReference(detailsActivity);
    }
    
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      this.activity = this.activityRef.get();
      if (this.activity == null) {
        return;
      }
      Object localObject;
      if (msg.what == DetailsHandlerMsg.UPDATE.getCodeValue())
      {
        this.activity.pagerAdapter.notifyDataSetChanged();
      }
      else if (msg.what == DetailsHandlerMsg.VIEW_ORIGINAL.getCodeValue())
      {
        if (this.activity.loadingDialog != null) {
          this.activity.loadingDialog.dismiss();
        }
        // For VIEW_ORIGINAL, a non-null obj means failure. A null obj means success, and the
        // current photo's cell is shown.
        if (msg.obj != null)
        {
          Toast.makeText(this.activity, R.string.load_original_fail, Toast.LENGTH_SHORT).show();
          this.activity.originalEnabled = true;
        }
        else
        {
          localObject = this.activity.viewPager.findViewWithTag(this.activity.currentPhoto);
          if (localObject != null)
          {
            ((ViewPagerCell)localObject).showItemView();
            ((ViewPagerCell)localObject).showItemImage();
          }
        }
      }
      else if (msg.what == DetailsHandlerMsg.SAVE.getCodeValue())
      {
        if (msg.obj != null) {
          Toast.makeText(this.activity, R.string.save_successful, Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(this.activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
      }
      else if (msg.what == DetailsHandlerMsg.SHARE.getCodeValue())
      {
        if (msg.obj != null)
        {
          localObject = new WxShareHelper(this.activity, WxConfig.getAppId());
          ((WxShareHelper)localObject).shareImage(this.activity.bitmap, ((Boolean)msg.obj).booleanValue());
          if (((Boolean)msg.obj).booleanValue()) {
            EventReporter.reportEvent(MainApplication.getContext(), "wechat_friends");
          } else {
            EventReporter.reportEvent(MainApplication.getContext(), "wechat_album");
          }
        }
      }
      else if ((msg.what == DetailsHandlerMsg.DELETE.getCodeValue()) && (msg.obj != null))
      {
        // A non-zero iRet shows the author toast and leaves the list unchanged.
        if (((DeletePhotoRsp)msg.obj).getiRet() != 0)
        {
          Toast.makeText(this.activity, R.string.toast_author, Toast.LENGTH_SHORT).show();
        }
        else
        {
          // remove(int) returns the removed photo, which is then also removed from
          // PhotoListManager. For example, deleting index 2 of 3 leaves 2 photos; deleting the
          // last photo closes the screen.
          localObject = this.activity.photoList.remove(this.activity.viewPager.getCurrentItem());
          PhotoListManager.getInstance().removePhoto((PhotoInfo)localObject);
          this.activity.pagerAdapter.notifyDataSetChanged();
          if (this.activity.photoList.size() == 0) {
            this.activity.finish();
          }
        }
      }
      // Drops the strong reference so the handler does not keep the activity alive between
      // messages.
      this.activity = null;
    }
  }
}
