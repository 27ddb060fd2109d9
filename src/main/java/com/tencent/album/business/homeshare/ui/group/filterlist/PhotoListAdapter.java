/*
 * Grid adapter that shows a list of PhotoInfo as square cells sized from the screen width and the
 * "column" setting, and loads their thumbnails lazily. getView resets each cell to a loading state
 * and applies only a bitmap already in the shared LRU cache. The scroll callbacks call
 * loadThumbnails for the visible range after a data change or once scrolling stops. Cache hits go
 * straight to updateItemView, and misses start a ThumbnailTask whose result reaches updateItemView
 * on the UI thread, which finds the cell by its PhotoInfo tag. Selection lives in selectedPhotos,
 * changed by the two cell listeners and by selectAll and clearSelection.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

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
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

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

public class PhotoListAdapter extends BaseAdapter implements OnScrollListener {

    private Activity mContext;
    /**
     * Package-visible so the cell listeners can read photos by position; setPhotos replaces the
     * whole list, and it may be null, which getCount treats as empty.
     */
    ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    private GridView gridView;
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Holds in-flight fetches so cancelLoadingTasks can cancel them once scrolling starts; tasks
     * also remove themselves when they finish.
     */
    private Set<ThumbnailTask> loadingTasks;
    private HashMap<Integer, Bitmap> bitmapByPosition;
    /**
     * Set by notifyDataSetChanged; the next onScroll that sees visible items loads thumbnails once
     * and clears it, and while it is false onScroll reports the top cell's offset instead.
     */
    private boolean needsRefresh = true;
    private int firstVisibleItem = 0;
    /**
     * Holds the visible item count from the last onScroll, not an index, and onScrollStateChanged
     * passes it to loadThumbnails as the count.
     */
    private int lastVisible;
    /**
     * Chosen in getView from the column setting; it is both part of the cache key and the quality
     * requested by ThumbnailTask.
     */
    private QB_EM_PIC_QUALITY picQuality;
    /**
     * A stored "column" value of 2 selects the two-column sizing; any other value gets the
     * four-column sizing.
     */
    private final int defaultColumns = 4;
    private final int twoColumns = 2;
    private SharedPreferences settings;
    /**
     * Shared across getView calls and overwritten on each call.
     */
    private ViewHolder holder;
    private ScrollCallback scrollCallback;
    /**
     * Keyed by safe code, so a photo is selected at most once, and a second put for the same code
     * just replaces the entry.
     */
    HashMap<String, PhotoInfo> selectedPhotos;
    private boolean selectMode = false;
    private SelectionListener selectionListener;


    public PhotoListAdapter(Activity context, ArrayList<PhotoInfo> photos) {
        mContext = context;
        this.photos = photos;
        // The bitmap cache comes from MainApplication and is shared app-wide, so thumbnails cached
        // by other screens under the same key are reused here.
        initCaches();
    }

    public void setPhotos(ArrayList<PhotoInfo> photos) {
        this.photos = photos;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    private void initCaches() {
        loadingTasks = new HashSet<ThumbnailTask>();
        bitmapByPosition = new HashMap<Integer, Bitmap>();
        selectedPhotos = new HashMap<String, PhotoInfo>();
        bitmapCache = MainApplication.getLruCache();
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Flagging after the notify makes the next onScroll with visible cells load thumbnails
        // without waiting for the grid to go idle.
        needsRefresh = true;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Selection is cleared on entering and on leaving select mode; views refresh only when the
        // caller then calls notifyDataSetChanged.
        selectedPhotos.clear();
    }

    public HashMap<String, PhotoInfo> getSelectedPhotos() {
        return selectedPhotos;
    }

    public void selectAll() {
        // With a null list nothing is selected and no refresh happens.
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                selectedPhotos.put(photos.get(i).getSafeCode(), photos.get(i));
            }
            notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        selectedPhotos.clear();
        notifyDataSetChanged();
    }

    public void bindGridView(GridView gridView) {
        this.gridView = gridView;
        gridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // Cells carry their PhotoInfo as the item view's tag (set in getView), which is how this
        // adapter locates them instead of through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View convertView = contentView;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.refactor_list_item_cell, null);
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.uploadHintIcon);
            holder.itemView = convertView.findViewById(R.id.paraLayout);

            convertView.setTag(holder);
        } else {
            // Clearing the recycled image keeps the previous photo from showing until this
            // position's bitmap is applied.
            holder = (ViewHolder) convertView.getTag();
            ((ImageView) (holder.itemView.findViewById(R.id.topicImage))).setImageBitmap(null);

        }
        ((ImageView) (holder.itemView.findViewById(R.id.topicImage))).setVisibility(View.VISIBLE);
        settings = mContext.getSharedPreferences("setting", Activity.MODE_PRIVATE);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, with widthPixels 1080 the four-column branch gives 270×270 pictures and
        // 135×135 checkbox and spinner, and the two-column branch gives 540×540 and 270×270.
        int pictureWidth = dm.widthPixels;
        LayoutParams pictureParams;
        LayoutParams checkboxParams;
        LayoutParams loadingParams;

        FrameLayout.LayoutParams thumbnailParams;
        if (settings.getInt("column", defaultColumns) == twoColumns) {
            pictureParams = new LayoutParams(pictureWidth / 2, pictureWidth / 2);
            checkboxParams = new LayoutParams(pictureWidth / 2 / 2, pictureWidth / 2 / 2);
            loadingParams = new LayoutParams(pictureWidth / 2 / 2, pictureWidth / 2 / 2);
            picQuality = QB_EM_PIC_QUALITY.PQ_320;
            thumbnailParams = new FrameLayout.LayoutParams(70, 70);
        } else {
            pictureParams = new LayoutParams(pictureWidth / 4, pictureWidth / 4);
            checkboxParams = new LayoutParams(pictureWidth / 4 / 2, pictureWidth / 4 / 2);
            loadingParams = new LayoutParams(pictureWidth / 4 / 2, pictureWidth / 4 / 2);
            picQuality = QB_EM_PIC_QUALITY.PQ_160;
            thumbnailParams = new FrameLayout.LayoutParams(70, 70);
        }
        thumbnailParams.gravity = Gravity.TOP;
        thumbnailParams.gravity = Gravity.RIGHT;
        holder.thumbnail.setLayoutParams(thumbnailParams);

        ((ImageView) (holder.itemView.findViewById(R.id.topicImage))).setLayoutParams(pictureParams);
        checkboxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkboxParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ((ImageView) (holder.itemView.findViewById(R.id.imageView1))).setLayoutParams(checkboxParams);
        holder.itemView.findViewById(R.id.commentLayout).setVisibility(View.VISIBLE);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((ImageView) (holder.itemView.findViewById(R.id.loadingImageView))).setLayoutParams(loadingParams);
        ((ImageView) (holder.itemView.findViewById(R.id.imageView1))).setTag(holder.itemView
                .findViewById(R.id.isPhotoSelected));

        ((ImageView) (holder.itemView.findViewById(R.id.topicImage))).setScaleType(ScaleType.CENTER_CROP);
        if (photos.get(position).isUp()) {
            holder.thumbnail.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnail.setVisibility(View.GONE);
        }
        // The checkbox starts hidden; only updateItemView shows it in select mode, after
        // loadThumbnails reaches this cell.
        holder.itemView.findViewById(R.id.isPhotoSelected).setVisibility(View.INVISIBLE);
        ((ImageView) (holder.itemView.findViewById(R.id.imageView1)))
                .setOnClickListener(new PhotoToggleListener(this, position));
        holder.itemView.findViewById(R.id.isPhotoSelected).setOnClickListener(new PhotoCheckChangeListener(this, position));

        ((ImageView) (holder.itemView.findViewById(R.id.commentRedDot))).setVisibility(View.INVISIBLE);
        ((TextView) (holder.itemView.findViewById(R.id.commentCountTextView1))).setVisibility(View.INVISIBLE);
        ((ImageView) (holder.itemView.findViewById(R.id.commentimageView2))).setVisibility(View.INVISIBLE);
        // The spinner repeats forever until updateItemView clears it; applyCachedBitmap below does
        // not stop it.
        final Animation rotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_photo_animation);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ((ImageView) (holder.itemView.findViewById(R.id.loadingImageView))).setVisibility(View.VISIBLE);
        ((ImageView) (holder.itemView.findViewById(R.id.loadingImageView)))
                .startAnimation(rotateAnimation);
        // The PhotoInfo tag lets updateItemView and onScroll find this cell with findViewWithTag.
        holder.itemView.setTag(photos.get(position));
        // The badge is tagged with the local path, or the photo id when there is none, which the
        // activity's hidePhotoView searches for.
        if (photos.get(position).getLocalPath() != null)
            holder.thumbnail.setTag(photos.get(position).getLocalPath());
        else
            holder.thumbnail.setTag(photos.get(position).getPhotoId());
        applyCachedBitmap(photos.get(position), holder.itemView);

        return convertView;
    }


    final void onSelectionChanged() {
        if (selectedPhotos.keySet().size() == photos.size() && photos.size() == 1)
            if (selectionListener != null) {
            }
    }

    /**
     * itemView is the cell's inner layout where the other children are looked up; thumbnail is the
     * badge shown when isUp is true.
     */
    class ViewHolder {
        View itemView;
        ImageView thumbnail;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Idle loads the last visible range; touch scrolling and flinging cancel pending fetches,
        // so cells that only pass by are not fetched.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            loadThumbnails(firstVisibleItem, lastVisible);

            if (this.scrollCallback != null) {
                this.scrollCallback.onScrollIdle();
            }
        } else {
            cancelLoadingTasks();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.lastVisible = visibleItemCount;

        // While at the top with no refresh pending, the first cell's Y position on screen is
        // reported to the callback.
        if (!needsRefresh && firstVisibleItem == 0 && photos.size() != 0) {
            View firstView = gridView.findViewWithTag(photos.get(firstVisibleItem));
            int loc[] = new int[2];
            firstView.getLocationOnScreen(loc);
            if (this.scrollCallback != null) {
                this.scrollCallback.onScrolledTo(loc[1]);
            }
        }
        // After a data change, the first callback that sees visible cells loads them at once.
        if (needsRefresh && visibleItemCount > 0) {

            loadThumbnails(firstVisibleItem, visibleItemCount);
            needsRefresh = false;
        }
    }


    /**
     * cancel(false) lets a running fetch finish, but AsyncTask then calls onCancelled instead of
     * onPostExecute, so updateItemView does not run for it.
     */
    public void cancelLoadingTasks() {
        if (loadingTasks != null) {
            Iterator<ThumbnailTask> it = loadingTasks.iterator();
            while (it.hasNext()) {
                ThumbnailTask task = it.next();
                task.cancel(false);
                it.remove();
            }
        }
    }

    /**
     * Loads indices firstItem up to firstItem + visibleItemCount - 1; for example, 8 and 12 cover
     * 8 through 19, which must all exist in photos.
     */
    public void loadThumbnails(int firstItem, int visibleItemCount) {
        for (int i = firstItem; i < firstItem + visibleItemCount; i++) {
            PhotoInfo photo = photos.get(i);
            Bitmap bitmap = null;
            if (photo.getLocalPath() != null) {
                // The key is the local path, or the photo id when there is none, joined with
                // picQuality's string form, the same key getCachedBitmap uses.
                bitmap = bitmapCache.get(photo.getLocalPath() + picQuality);
            } else {
                bitmap = bitmapCache.get(photo.getPhotoId() + picQuality);
            }
            if (bitmap == null) {
                ThumbnailTask task = new ThumbnailTask();
                loadingTasks.add(task);
                // The shared pool lets several thumbnails load at the same time.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photo);
            } else {
                updateItemView(photo, bitmap);
            }
        }
    }

    private void applyCachedBitmap(PhotoInfo photo, View resultView) {
        Bitmap bitmap = getCachedBitmap(photo);
        if (bitmap != null) {

            ((ImageView) resultView.findViewById(R.id.topicImage)).setImageBitmap(bitmap);
        }
    }

    /**
     * Returns null for a null photo or on a cache miss.
     */
    private Bitmap getCachedBitmap(PhotoInfo photo) {
        if (photo != null) {
            if (photo.getLocalPath() != null) {
                return bitmapCache.get(photo.getLocalPath() + picQuality);
            } else {
                return bitmapCache.get(photo.getPhotoId() + picQuality);
            }
        }
        return null;
    }


    /**
     * Needs bindGridView first; if the cell has scrolled away or been rebound to another photo,
     * findViewWithTag finds nothing and the bitmap is dropped.
     */
    private void updateItemView(PhotoInfo photo, Bitmap bitmap) {
        if (gridView != null && photo != null) {
            View view = gridView.findViewWithTag(photo);
            if (view != null) {
                ImageView currentItem =
                        (ImageView) view.findViewById(R.id.topicImage);
                ImageView loadingView =
                        (ImageView) view.findViewById(R.id.loadingImageView);
                // A null bitmap still lands here, clearing the spinner and leaving an empty cell.
                if (currentItem != null) {
                    currentItem.setImageBitmap(bitmap);
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                    // Comment indicators appear only outside the four-column layout; with four
                    // columns they stay invisible as getView left them.
                    if (settings.getInt("column", defaultColumns) != defaultColumns) {


                        if (photo.getHasNewComment() != 0) {

                            ((ImageView) view.findViewById(R.id.commentRedDot)).setVisibility(View.VISIBLE);
                        } else {

                            ((ImageView) view.findViewById(R.id.commentRedDot)).setVisibility(View.INVISIBLE);
                        }
                        // A zero count clears the text but keeps whatever visibility the count
                        // view already had.
                        if (photo.getCommentCnt() != 0) {


                            ((TextView) view.findViewById(R.id.commentCountTextView1)).setVisibility(View.VISIBLE);
                            ((TextView) view.findViewById(R.id.commentCountTextView1)).setText(String.valueOf(photo.getCommentCnt()));
                            ((ImageView) view.findViewById(R.id.commentimageView2)).setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) view.findViewById(R.id.commentCountTextView1)).setText("");
                            ((ImageView) view.findViewById(R.id.commentimageView2)).setVisibility(View.INVISIBLE);

                        }
                    }
                    // The checkbox state is rebuilt from selectedPhotos each time, so recycled
                    // cells and selectAll show the right state.
                    if (selectMode) {
                        ((ImageView) (view.findViewById(R.id.imageView1))).setVisibility(View.VISIBLE);
                        ((CheckBox) view.findViewById(R.id.isPhotoSelected))
                                .setVisibility(View.VISIBLE);
                        if (selectedPhotos.containsKey(photo.getSafeCode())) {
                            ((CheckBox) view.findViewById(R.id.isPhotoSelected)).setChecked(true);
                        } else {
                            ((CheckBox) view.findViewById(R.id.isPhotoSelected)).setChecked(false);
                        }
                    } else {
                        ((CheckBox) view.findViewById(R.id.isPhotoSelected))
                                .setVisibility(View.INVISIBLE);
                        ((ImageView) (view.findViewById(R.id.imageView1))).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * onScrolledTo gets the top cell's screen Y while the grid is at the top, and onScrollIdle
     * fires whenever scrolling stops.
     */
    public interface ScrollCallback {
        void onScrolledTo(int offsetY);

        void onScrollIdle();
    }

    /**
     * Declares no methods; the activity implements it and registers through setSelectionListener.
     */
    public interface SelectionListener {
    }

    /**
     * Fetches one photo's bitmap on a pool thread at the current picQuality; the photo is
     * remembered in a field so the result can be matched to its cell.
     */
    class ThumbnailTask extends AsyncTask<PhotoInfo, Void, Bitmap> {
        private PhotoInfo photo;

        protected Bitmap loadThumbnail(PhotoInfo... params) {
            this.photo = params[0];
            // A null photo yields a null result, which updateItemView then ignores.
            if (photo == null) {
                return null;
            }
            return PhotoDataManager.getInstance().getPhotoBitmap(MainApplication.getAppClusterId(),
                    params[0], picQuality);
        }

        protected void onThumbnailLoaded(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the UI thread, so touching views is allowed. The task leaves loadingTasks
            // here, or in cancelLoadingTasks when cancelled.
            updateItemView(photo, bitmap);
            loadingTasks.remove(this);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onThumbnailLoaded(result);
        }

        @Override
        protected Bitmap doInBackground(PhotoInfo... params) {
            return loadThumbnail(params);
        }
    }

}
