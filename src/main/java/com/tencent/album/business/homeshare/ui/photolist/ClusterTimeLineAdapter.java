/*
 * Shows time-line sections, each a header with a time label and an age string, followed by its
 * photos tiled two per row inside a RelativeLayout. getView only draws thumbnails already held in
 * the shared LruCache. Missing ones are loaded by ThumbnailLoadTask instances started from
 * loadThumbnails, which runs on the first onScroll that reports visible rows and again each time
 * scrolling goes idle; any other scroll state cancels the pending tasks. A finished task finds its
 * ImageView through the ListView given to setListView, using the PhotoInfo tag that getView put on
 * it, so loaded bitmaps appear only after setListView has been called.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.common.util.DisplayHelper;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.cluster.TopicAlbumDataModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Class 相册照片的列表adapter
 */
public class ClusterTimeLineAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    Context context;

    /**
     * Written by PhotoItemClickListener and passed on as the detail screen's start index.
     */
    int selectedPosition;

    private ArrayList<TopicAlbumDataModel> albumList;

    /**
     * Shared application cache; this adapter only reads from it.
     */
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Tasks that have started and not yet finished or been cancelled; each one removes itself
     * after delivering its bitmap.
     */
    private Set<ThumbnailLoadTask> loadingTasks;

    /**
     * The last range reported by onScroll, used when scrolling stops.
     */
    private int firstVisibleItem;
    private int visibleItemCount;

    /**
     * Lets the first onScroll with rows start loads once, because no idle state change happens
     * before the user scrolls.
     */
    private boolean firstScroll = true;

    public ClusterTimeLineAdapter(Context context, ArrayList<TopicAlbumDataModel> dm) {
        this.context = context;
        albumList = dm;
        loadingTasks = new HashSet<>();
        bitmapCache = MainApplication.getLruCache();
    }

    @Override
    public int getCount() {
        return albumList == null ? 0 : albumList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private ListView listView;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeLineViewHolder holder;
        if (convertView != null)
            holder = (TimeLineViewHolder) convertView.getTag();
        else {
            holder = new TimeLineViewHolder();
            convertView = View.inflate(context, R.layout.cell_theme_timeline, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_section_time);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.relative_photo_container);
            holder.babyAgeText = (TextView) convertView.findViewById(R.id.txt_baby_age);
            convertView.setTag(holder);
        }
        // A recycled row still holds the previous section's photo views.
        holder.container.removeAllViews();

        holder.timeText.setText(albumList.get(position).getTimeObject());
        // The age text is built from the cluster's baby birth value and this section's createTime
        // divided by 1000.
        String time = FileUtils.formatAge(PhotoListManager.getInstance().getPhotoListInfo().getClusterData().getBabyBirth(), (albumList.get(position).getCreateTime() / 1000));
        holder.babyAgeText.setText(time);

        DisplayMetrics metric = DisplayHelper.getInstance().getDisplayMetrics(context);
        int width, size, padding = 17;
        width = metric.widthPixels;
        // Cell size is the screen width minus 17dp on each side. At 1080 px wide and density 3,
        // 34dp is 102 px, so width is 978 and size is 489.
        width -= DensityUtil.dpToPx(context, padding * 2);
        size = width / 2;
        ImageView item;
        int count = albumList.get(position).getPhotoInfoArrayList().size();
        for (int i = 0; i < count; i++) {
            // Row index, then column (0 left, 1 right); photo 3 lands in row 1, column 1.
            int st = i / 2;
            int end = i % 2;
            item = new ImageView(context);
            item.setBackgroundColor(0x4CFFFFFF);
            RelativeLayout.LayoutParams lp;
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An odd last photo spans the full width. If it is the only photo, its height follows
            // the full width (978 gives 840). Otherwise it keeps the half-cell height (489 gives
            // 419) and sits at its row's top margin.
            if (i + 1 == count && count % 2 != 0) {
                if (i == 0)
                    lp = new RelativeLayout.LayoutParams(width - 1, (int) (((float) width) * 0.86f - 1));
                else
                    lp = new RelativeLayout.LayoutParams(width - 1, (int) (((float) size) * 0.86f - 1));
                lp.setMargins(0, st * (int) (((float) size) * 0.86f), 0, 0);
            } else {
                // Half-width cells are one pixel smaller than the step, which leaves a 1 px gap.
                // With size 489, photo 3 goes at left 489 and top 420, the int of 420.54.
                lp = new RelativeLayout.LayoutParams(size - 1, (int) (((float) size) * 0.86f - 1));
                lp.setMargins(end * size, st * (int) (((float) size) * 0.86f), 0, 0);
            }
            item.setOnClickListener(new PhotoItemClickListener(ClusterTimeLineAdapter.this));
            // This PhotoInfo tag is read by PhotoItemClickListener, and setItemBitmap uses it to
            // find this view.
            item.setTag(albumList.get(position).getPhotoInfoArrayList().get(i));
            holder.container.addView(item, lp);
            // A cache lookup only; no load starts here.
            setThumbnail(albumList.get(position).getPhotoInfoArrayList().get(i), item);
        }
        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstV, int visibleS, int count) {
        firstVisibleItem = firstV;
        visibleItemCount = visibleS;
        // Ignores calls that report zero visible rows, such as before layout.
        if (firstScroll && visibleS > 0) {
            loadThumbnails(firstVisibleItem, visibleItemCount);
            firstScroll = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loadThumbnails(firstVisibleItem, visibleItemCount);
        } else {
            // Covers both touch scrolling and flinging.
            cancelLoadingTasks();
        }
    }

    private void cancelLoadingTasks() {
        if (loadingTasks != null) {
            for (ThumbnailLoadTask task : loadingTasks)
                task.cancel(false);
            loadingTasks.clear();
        }
    }

    private void setThumbnail(PhotoInfo photoInfo, ImageView item) {
        Bitmap bitmap = getThumbnail(photoInfo);
        if (bitmap != null)
            item.setImageBitmap(bitmap);
    }

    private Bitmap getThumbnail(PhotoInfo photoInfo) {
        if (photoInfo == null)
            return null;

        // The cache key is the local path, or the photo id when there is none, joined to the
        // quality's string form.
        if (photoInfo.getLocalPath() != null)
            return bitmapCache.get(photoInfo.getLocalPath() + QB_EM_PIC_QUALITY.PQ_320);
        else
            return bitmapCache.get(photoInfo.getPhotoId() + QB_EM_PIC_QUALITY.PQ_320);
    }

    private void loadThumbnails(int first, int c) {
        // Treats visible positions as indices into albumList and starts one task for each photo
        // not already cached; cached ones are applied to their views right away.
        for (int i = first; i < first + c; i++) {
            ArrayList<PhotoInfo> photoList = albumList.get(i).getPhotoInfoArrayList();
            for (PhotoInfo photoInfo : photoList) {
                Bitmap bitmap = getThumbnail(photoInfo);
                if (bitmap == null) {
                    ThumbnailLoadTask task = new ThumbnailLoadTask();
                    loadingTasks.add(task);
                    try {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photoInfo);
                    } catch (Exception ignore) {
                        // If the executor rejects the task, it is dropped from the set instead of
                        // waiting to be cancelled.
                        loadingTasks.remove(task);
                    }
                } else
                    setItemBitmap(photoInfo, bitmap);
            }
        }
    }

    private void setItemBitmap(PhotoInfo photoInfo, Bitmap bitmap) {
        if (listView != null) {
            // Finds the view whose tag equals the PhotoInfo; if the row has scrolled off or been
            // reused, nothing is set.
            ImageView item = (ImageView) listView.findViewWithTag(photoInfo);
            if (item != null)
                item.setImageBitmap(bitmap);
        }
    }

    class TimeLineViewHolder {
        TextView timeText;
        TextView babyAgeText;
        RelativeLayout container;
    }

    /**
     * Decodes one photo at 320 quality on the thread pool and applies it on the main thread.
     */
    class ThumbnailLoadTask extends AsyncTask<PhotoInfo, Object, Bitmap> {
        private PhotoInfo photoInfo;

        @Override
        protected Bitmap doInBackground(PhotoInfo... voids) {
            return loadBitmap(voids);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onBitmapLoaded(bitmap);
        }

        protected Bitmap loadBitmap(PhotoInfo... voids) {
            // Kept in a field so that onBitmapLoaded knows which view to update.
            photoInfo = voids[0];
            if (photoInfo == null)
                return null;
            return PhotoDataManager.getInstance().getPhotoBitmap(MainApplication.getAppClusterId(),
                    voids[0], QB_EM_PIC_QUALITY.PQ_320);
        }

        /**
         * Runs on the main thread; a null bitmap clears the matching view.
         */
        protected void onBitmapLoaded(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            setItemBitmap(photoInfo, bitmap);
            loadingTasks.remove(this);
        }
    }

}
