/*
 * Shows a photo list as a grid of square thumbnails whose bitmaps load as the user scrolls.
 * getView sizes and resets each cell and tags its layout with the cell's PhotoInfo. As the grid's
 * scroll listener, the adapter cancels pending ThumbnailTask loads while the grid moves and loads
 * the visible range once it settles. Bitmaps come from the shared LruCache or from ThumbnailTask
 * on a thread pool, and displayBitmap finds the cell again by its PhotoInfo tag, so setGridView
 * must be called before any fetched bitmap can appear. Selection state lives in selectedPhotos,
 * which the two click listener classes also update.
 */
package com.tencent.album.business.homeshare.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PhotoGridAdapter
  extends BaseAdapter
  implements AbsListView.OnScrollListener
{
  private Activity activity;
  /**
   * Optional hook that receives padding and header-bar position updates from the scroll handlers.
   */
  private GridScrollCallback scrollCallback;

  //图片TAB
  ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();

  //缩略图缓存
  private LruCache<String, Bitmap> bitmapCache;

  //当前可见图片
  private int firstVisible;
  /**
   * Together with firstVisible, holds the last range reported by onScroll, which
   * onScrollStateChanged reuses when scrolling stops.
   */
  private int visibleCount;

  //加载图片任务表
  private Set<ThumbnailTask> loadingTasks;

  /**
   * True until the first onScroll that reports visible items; notifyDataSetChanged sets it again
   * so new data triggers one load without waiting for scrolling to end.
   */
  private boolean needsInitialLoad = true;

  //设置界面定义列数
  private SharedPreferences prefs;
  private PullToRefreshGridView gridView;
  /**
   * Compared with the "column" preference; any stored value other than smallColumns is treated as
   * the four-column layout.
   */
  private final int largeColumns = 4;
  private final int smallColumns = 2;

  /**
   * Chosen per column mode in getView and used both in cache keys and in ThumbnailTask requests.
   */
  private QB_EM_PIC_QUALITY picQuality;

  public PhotoGridAdapter(Activity context, ArrayList<PhotoInfo> arrayList)
  {
    this.activity = context;
    this.photos = arrayList;
    initCollections();
  }

  public void setPhotos(ArrayList<PhotoInfo> photos)
  {
    // Only swaps the list; the grid redraws and reloads only after notifyDataSetChanged.
    this.photos = photos;
  }

  public void setScrollCallback(GridScrollCallback callback)
  {
    this.scrollCallback = callback;
  }

  private void initCollections()
  {
    // Holds tasks started and not yet finished, so cancelLoadingTasks can stop them when scrolling
    // resumes.
    loadingTasks = new HashSet<ThumbnailTask>();
    bitmapsByPosition = new HashMap<Integer, Bitmap>();
    selectedPhotos = new HashMap();
    // Keys are the local path, or the photo id when there is no local path, followed by
    // picQuality, so one photo at two qualities takes two entries.
    bitmapCache = MainApplication.getLruCache();
  }

  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
    // The next onScroll that reports visible items will start loading.
    needsInitialLoad = true;
  }

  public void setGridView(PullToRefreshGridView gridView)
  {
    this.gridView = gridView;
    // The grid is needed both for scroll events and for displayBitmap to find cells by tag.
    gridView.setOnScrollListener(this);
  }

  private boolean selectionMode = false;
  /**
   * Keyed by PhotoInfo.getSafeCode, so two photos with the same code share one entry.
   */
  HashMap<String, PhotoInfo> selectedPhotos;

  class GridViewHolder
  {
    ImageView uploadHintIcon;
    View paraLayout;
  }

  /**
   * Reassigned on every getView call.
   */
  private GridViewHolder holder;

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      convertView = View.inflate(activity, R.layout.refactor_list_item_cell, null);
      holder = new GridViewHolder();
      holder.uploadHintIcon = (ImageView) convertView.findViewById(R.id.uploadHintIcon);
      holder.paraLayout = convertView.findViewById(R.id.paraLayout);
      convertView.setTag(holder);
    } else
    {
      // A recycled cell still shows its previous photo; clearing it keeps a wrong image off screen
      // until the new bitmap arrives.
      holder = (GridViewHolder) convertView.getTag();
      ImageView imageview = (ImageView) holder.paraLayout.findViewById(R.id.topicImage);
      imageview.setImageBitmap(null);
    }
    ((ImageView) holder.paraLayout.findViewById(R.id.topicImage)).setVisibility(View.VISIBLE);

    // Set here and read later by displayBitmap, which only reaches cells that getView has already
    // bound.
    prefs = activity.getSharedPreferences("setting", 0);
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    int screenWidth = dm.widthPixels;

    RelativeLayout.LayoutParams paraRelativeLayoutParams, selectParaRelativeLayoutParams, loadingParaRelativeLayoutParams;
    FrameLayout.LayoutParams uploadHintIconParams;
    // Cell size is screen width divided by columns: on a 1080 px screen, four columns give 270 px
    // tiles with 135 px overlays, and two columns give 540 px tiles, 270 px overlays and the
    // larger PQ_320 thumbnails.
    if (prefs.getInt("column", largeColumns) == smallColumns)
    {
      paraRelativeLayoutParams = new RelativeLayout.LayoutParams(screenWidth / smallColumns, screenWidth / smallColumns);
      selectParaRelativeLayoutParams = new RelativeLayout.LayoutParams((screenWidth / smallColumns) / 2, (screenWidth / smallColumns) / 2);
      loadingParaRelativeLayoutParams = new RelativeLayout.LayoutParams((screenWidth / smallColumns) / 2, (screenWidth / smallColumns) / 2);
      picQuality = QB_EM_PIC_QUALITY.PQ_320;
      uploadHintIconParams = new FrameLayout.LayoutParams(70, 70);
    } else
    {
      paraRelativeLayoutParams = new RelativeLayout.LayoutParams(screenWidth / largeColumns, screenWidth / largeColumns);
      selectParaRelativeLayoutParams = new RelativeLayout.LayoutParams((screenWidth / largeColumns) / 2, (screenWidth / largeColumns) / 2);
      loadingParaRelativeLayoutParams = new RelativeLayout.LayoutParams((screenWidth / largeColumns) / 2, (screenWidth / largeColumns) / 2);
      picQuality = QB_EM_PIC_QUALITY.PQ_160;
      uploadHintIconParams = new FrameLayout.LayoutParams(70, 70);
    }

    //上传提示图标params 右上角
    uploadHintIconParams.gravity = Gravity.TOP;
    uploadHintIconParams.gravity = Gravity.RIGHT;
    holder.uploadHintIcon.setLayoutParams(uploadHintIconParams);

    ((ImageView) holder.paraLayout.findViewById(R.id.topicImage)).setLayoutParams(paraRelativeLayoutParams);

    selectParaRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    selectParaRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    ((ImageView) holder.paraLayout.findViewById(R.id.imageView1)).setLayoutParams(selectParaRelativeLayoutParams);

    holder.paraLayout.findViewById(R.id.commentLayout).setVisibility(View.VISIBLE);

    loadingParaRelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    ((ImageView) holder.paraLayout.findViewById(R.id.loadingImageView)).setLayoutParams(loadingParaRelativeLayoutParams);

    ((ImageView) holder.paraLayout.findViewById(R.id.imageView1)).setTag((CheckBox) holder.paraLayout.findViewById(R.id.isPhotoSelected));
    ((ImageView) holder.paraLayout.findViewById(R.id.topicImage)).setScaleType(ImageView.ScaleType.CENTER_CROP);


    if (photos.get(position).isUp())
    {
      holder.uploadHintIcon.setVisibility(View.VISIBLE);
    } else
    {
      holder.uploadHintIcon.setVisibility(View.GONE);
    }


    ((CheckBox) holder.paraLayout.findViewById(R.id.isPhotoSelected)).setVisibility(View.INVISIBLE);
    ((ImageView) holder.paraLayout.findViewById(R.id.imageView1)).setOnClickListener(new ItemCheckClickListener(this, position));
    ((CheckBox) holder.paraLayout.findViewById(R.id.isPhotoSelected)).setOnClickListener(new CheckBoxClickListener(this, position));

    ((ImageView) holder.paraLayout.findViewById(R.id.commentRedDot)).setVisibility(View.INVISIBLE);
    ((TextView) holder.paraLayout.findViewById(R.id.commentCountTextView1)).setVisibility(View.INVISIBLE);
    ((ImageView) holder.paraLayout.findViewById(R.id.commentimageView2)).setVisibility(View.INVISIBLE);

    // Each bind starts a new looping spinner; displayBitmap stops and hides it once a bitmap is
    // set.
    Animation loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_photo_animation);
    loadingAnimation.setInterpolator(new LinearInterpolator());
    loadingAnimation.setRepeatMode(Animation.RESTART);
    loadingAnimation.setRepeatCount(Animation.INFINITE);
    ((ImageView) holder.paraLayout.findViewById(R.id.loadingImageView)).setVisibility(View.VISIBLE);
    ((ImageView) holder.paraLayout.findViewById(R.id.loadingImageView)).startAnimation(loadingAnimation);

    // displayBitmap and onScroll find this cell through gridView.findViewWithTag with this
    // PhotoInfo.
    holder.paraLayout.setTag(photos.get(position));
    if (photos.get(position).getLocalPath() != null)
    {
      holder.uploadHintIcon.setTag(photos.get(position).getLocalPath());
    } else
    {
      holder.uploadHintIcon.setTag(photos.get(position).getPhotoId());
    }
    // A cached bitmap shows at once; otherwise the cell keeps its spinner until loadVisibleImages
    // fetches it.
    bindThumbnail(photos.get(position), holder.paraLayout);
    return convertView;
  }

  //勾选照片后的操作
  final void onSelectionChanged()
  {
    if (selectedPhotos.keySet().size() == photos.size())
    {
      if (photos.size() == 1 && selectionCallback == null)
      {

      }
    }
  }

  public int getCount()
  {
    return photos == null ? 0 : photos.size();
  }

  public Object getItem(int pos)
  {
    return null;
  }

  public long getItemId(int pos)
  {
    return 0;
  }

  //图片缓存
  private HashMap<Integer, Bitmap> bitmapsByPosition;

  public void clearThumbnailCache()
  {
    for (int pos = 0; pos < bitmapsByPosition.size(); ++pos)
    {
      bitmapsByPosition.remove(pos);
    }
  }

  /**
   * setGridViewPadding runs each time scrolling stops, and setHeaderBarPosition receives the first
   * cell's on-screen y while item 0 is visible.
   */
  public interface GridScrollCallback
  {
    void setGridViewPadding();

    void setHeaderBarPosition(int headBarPos);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Idle loads the range recorded by the last onScroll; touch scrolling or flinging cancels
    // pending loads, so cells that have already left the screen are not decoded.
    if (scrollState == SCROLL_STATE_IDLE)
    {
      loadVisibleImages(firstVisible, visibleCount);
      if (scrollCallback != null)
      {
        scrollCallback.setGridViewPadding();
      }
    } else
    {
      cancelLoadingTasks();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    firstVisible = firstVisibleItem;
    visibleCount = visibleItemCount;
    // After the first load, every scroll event with item 0 visible reports that cell's screen y,
    // which is location[1].
    if (!needsInitialLoad)
    {
      //滑动到第一张图片
      if (firstVisibleItem == 0 && photos.size() != 0)
      {
        View firstView = gridView.findViewWithTag(photos.get(firstVisibleItem));
        int[] location = new int[2];
        firstView.getLocationOnScreen(location);
        if (scrollCallback != null)
        {
          scrollCallback.setHeaderBarPosition(location[1]);
        }
      }

    }

    // Loading starts here because the grid may not go idle before the user scrolls; a count of
    // zero means layout is not done yet, so the flag stays set.
    if (needsInitialLoad)
    {
      if (visibleItemCount > 0)
      {
        loadVisibleImages(firstVisibleItem, visibleItemCount);
        needsInitialLoad = false;
      }
    }
  }

  public void cancelLoadingTasks()
  {
    if (loadingTasks != null)
    {
      ThumbnailTask curLoadingTask;
      // The update clause cancels each task after next() returns it; cancel(false) lets a running
      // decode finish, but AsyncTask then skips onPostExecute, so its bitmap is not shown.
      for (Iterator taskIterator = loadingTasks.iterator(); taskIterator.hasNext(); curLoadingTask.cancel(false))
      {
        curLoadingTask = (ThumbnailTask) taskIterator.next();
      }
      // Cancelled tasks never reach onThumbnailLoaded, where finished tasks remove themselves, so
      // the set is cleared here.
      loadingTasks.clear();
    }
  }

  //加载缓存中存有的可视图片
  public void loadVisibleImages(int firstVisible, int visibleCount)
  {
    // Covers positions firstVisible to firstVisible + visibleCount - 1; for example 12 and 8 cover
    // 12 to 19, with one ThumbnailTask for each uncached photo.
    for (int pos = firstVisible; pos < firstVisible + visibleCount; ++pos)
    {
      PhotoInfo gtp = photos.get(pos);
      Bitmap b;
      if (gtp.getLocalPath() != null)
      {
        b = bitmapCache.get(gtp.getLocalPath() + picQuality);
      } else
      {
        b = bitmapCache.get(gtp.getPhotoId() + picQuality);
      }
      if (b == null)
      {
        ThumbnailTask task = new ThumbnailTask();
        loadingTasks.add(task);
        try
        {
          // THREAD_POOL_EXECUTOR runs the decodes in parallel; if the executor rejects a task it
          // leaves loadingTasks and the cell keeps its spinner until the next load.
          task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PhotoInfo[]{gtp});
        } catch (Exception e)
        {
          loadingTasks.remove(task);
        }
      } else
      {
        displayBitmap(gtp, b);
      }
    }
  }

  /**
   * doInBackground fetches the bitmap off the UI thread, then AsyncTask runs onPostExecute on the
   * UI thread with the result.
   */
  class ThumbnailTask extends AsyncTask
  {
    /**
     * Set on the worker thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    private PhotoInfo gtp;

    protected Bitmap decodeThumbnail(PhotoInfo... params)
    {
      gtp = params[0];
      if (gtp == null)
      {
        return null;
      }
      Bitmap bitmap;
      bitmap = PhotoDataManager.getInstance().getPhotoBitmap(MainApplication.getAppClusterId(), params[0], picQuality);
      return bitmap;
    }

    protected void onThumbnailLoaded(Bitmap bitmap)
    {
      // A null result still reaches displayBitmap, which then sets an empty image and hides the
      // spinner.
      super.onPostExecute(bitmap);
      displayBitmap(gtp, bitmap);
      // The task is removed only after drawing, so cancelLoadingTasks can still reach it until
      // then.
      loadingTasks.remove(this);
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
      return decodeThumbnail((PhotoInfo[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
      onThumbnailLoaded((Bitmap) result);
    }
  }

  /*************************************
   * 选择器回调接口 start
   ************************************/
  private SelectionCallback selectionCallback;

  public interface SelectionCallback
  {

  }

  //图片绑定

  private void bindThumbnail(PhotoInfo gtp, View convertView)
  {
    // On a cache miss the cell is left as it is.
    Bitmap bitmap = getCachedBitmap(gtp);
    if (bitmap != null)
    {
      ((ImageView) convertView.findViewById(R.id.topicImage)).setImageBitmap(bitmap);
    }
  }

  //获取图片
  private Bitmap getCachedBitmap(PhotoInfo gtp)
  {
    if (gtp == null) return null;

    // Must build the key exactly as loadVisibleImages does, or cached thumbnails would be missed.
    if (gtp.getLocalPath() != null)
    {
      return bitmapCache.get(gtp.getLocalPath() + picQuality);
    } else
    {
      return bitmapCache.get(gtp.getPhotoId() + picQuality);
    }
  }

  //显示图片
  private void displayBitmap(PhotoInfo gtp, Bitmap b)
  {
    if (gridView == null) return;
    if (gtp == null) return;

    // Returns null once the cell has scrolled away or been rebound to another photo, so late
    // results are dropped.
    View view = gridView.findViewWithTag(gtp);
    if (view != null)
    {
      ImageView imageView = (ImageView) view.findViewById(R.id.topicImage);
      ImageView loadingView = (ImageView) view.findViewById(R.id.loadingImageView);
      if (imageView != null)
      {
        imageView.setImageBitmap(b);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);

        // Comment badges are shown only in the two-column layout.
        if (prefs.getInt("column", largeColumns) != largeColumns)
        {
          if (gtp.getHasNewComment() != 0)
          {
            ((ImageView) view.findViewById(R.id.commentRedDot)).setVisibility(View.VISIBLE);
          } else
          {
            ((ImageView) view.findViewById(R.id.commentRedDot)).setVisibility(View.INVISIBLE);
          }
          // A zero count clears the text and hides the comment icon.
          if (gtp.getCommentCnt() != 0)
          {
            ((TextView) view.findViewById(R.id.commentCountTextView1)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.commentCountTextView1)).setText(String.valueOf(gtp.getCommentCnt()));
            ((ImageView) view.findViewById(R.id.commentimageView2)).setVisibility(View.VISIBLE);
          } else
          {
            ((TextView) view.findViewById(R.id.commentCountTextView1)).setText("");
            ((ImageView) view.findViewById(R.id.commentimageView2)).setVisibility(View.INVISIBLE);
          }

        }

        // In selection mode the overlay and CheckBox become visible, and the CheckBox is checked
        // only when selectedPhotos holds the photo's safe code.
        if (selectionMode)
        {
          ((ImageView) view.findViewById(R.id.imageView1)).setVisibility(View.VISIBLE);
          ((CheckBox) view.findViewById(R.id.isPhotoSelected)).setVisibility(View.VISIBLE);
          if (selectedPhotos.containsKey(gtp.getSafeCode()))
          {//已经选中
            ((CheckBox) view.findViewById(R.id.isPhotoSelected)).setChecked(true);
          } else
          {//未选中
            ((CheckBox) view.findViewById(R.id.isPhotoSelected)).setChecked(false);
          }
        } else
        {
          ((CheckBox) view.findViewById(R.id.isPhotoSelected)).setVisibility(View.INVISIBLE);
          ((ImageView) view.findViewById(R.id.imageView1)).setVisibility(View.INVISIBLE);
        }
      }
    }
  }
}
