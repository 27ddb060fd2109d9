/*
 * Binds ClusterTimeLine entries to timeline_cell rows and loads their thumbnails. getView fills
 * each row by dynamic type: uploads get a three-column grid of photos, browses get only a count
 * label, and favor or comment entries get one photo built from the entry's ID and code. Thumbnails
 * come from the shared LruCache under a PQ_160 key. The scroll callbacks preload bitmaps for
 * visible rows through ThumbnailLoadTask and cancel pending loads while scrolling. Photo taps go
 * to PhotoClickDelegate, and scrolling at the top reports a position to DynamicBarListener.
 */
package com.tencent.album.business.homeshare.ui.dynamic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.adapter.PhotoDetailLoader;
import com.tencent.album.common.photodataenums.QB_EM_PHOTO_DYNAMIC_TYPE;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.common.util.DisplayHelper;
import com.tencent.album.common.util.TimeUtils;
import com.tencent.album.common.widget.CircleImageView;
import com.tencent.album.component.datahelper.PhotoDataManager;
import com.tencent.album.component.model.cluster.ClusterTimeLine;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * this is the adapter for the cluster time line
 */
public class TimeLineAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private ArrayList<ClusterTimeLine> timeLines;
    private Context context;
    /**
     * Holder of the row bound by the latest getView call. It is reassigned on every call, so it
     * refers to the current row only during binding.
     */
    private ViewHolder viewHolder;
    /**
     * Application-wide cache from MainApplication. Its keys are a local path or a photo ID
     * followed by the PQ_160 quality, as built in getCachedBitmap.
     */
    private LruCache<String, Bitmap> bitmapCache;
    /**
     * Thumbnail tasks started by preloadBitmaps and not yet finished. A task removes itself after
     * posting its bitmap, and cancelLoadingTasks empties the set.
     */
    private Set<ThumbnailLoadTask> loadingTasks;
    /**
     * Used to find views by tag in onScroll and setBitmapOnView; setBitmapOnView does nothing
     * while it is null.
     */
    private PullToRefreshListView listView;
    private DynamicBarListener barListener;
    /**
     * Stays true until the first onScroll call with visible rows triggers an initial preload.
     * While it is true, onScroll also skips the bar position update.
     */
    private boolean firstScroll = true;
    /**
     * Last visible range seen by onScroll; onScrollStateChanged reuses it when scrolling stops.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * Package-private so GridPhotoClickListener and CommentPhotoClickListener can call it
     * directly.
     */
    PhotoClickDelegate clickDelegate;

    public TimeLineAdapter(Context context,
                           ArrayList<ClusterTimeLine> timeLines) {
        this.context = context;
        this.timeLines = timeLines;
        loadingTasks = new HashSet<ThumbnailLoadTask>();
        bitmapCache = MainApplication.getLruCache();
    }

    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
    }

    public void setDynamicBarListener(DynamicBarListener barListener) {
        this.barListener = barListener;
    }

    public void setClickDelegate(PhotoClickDelegate delegate) {
        this.clickDelegate = delegate;
    }

    /**
     * Only swaps the reference; the caller then needs notifyDataSetChanged, as
     * FamilyDynamicActivity.handleMessage does.
     */
    public void setTimeLines(ArrayList<ClusterTimeLine> timeLines) {
        this.timeLines = timeLines;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (timeLines == null) ? 0 : timeLines.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates timeline_cell and caches its child views in a ViewHolder stored as
        // the row's tag. A recycled row reuses that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.timeline_cell, null);
            viewHolder = new ViewHolder();
            viewHolder.avatarView = (CircleImageView)
                    convertView.findViewById(R.id.AvatarcircleImageView1);
            viewHolder.remarkName = (TextView)
                    convertView.findViewById(R.id.remarkname);
            viewHolder.commentContent = (TextView)
                    convertView.findViewById(R.id.commentContenttextView1);
            viewHolder.commentTime = (TextView)
                    convertView.findViewById(R.id.commenttime);
            viewHolder.photoContainer = (RelativeLayout)
                    convertView.findViewById(R.id.photoRelativeLayout);
            viewHolder.commentPhotoView = (ImageView)
                    convertView.findViewById(R.id.commentPhotoImageView);
            viewHolder.commentIcon = (ImageView)
                    convertView.findViewById(R.id.commentIcon);
            viewHolder.photoCommentText = (TextView)
                    convertView.findViewById(R.id.photoCommentTextView);
            viewHolder.favorIcon = (ImageView)
                    convertView.findViewById(R.id.favorimageView7);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so state left by an earlier entry is reset first: the favor icon
        // becomes invisible here and grid photos are removed by clearPhotos below.
        viewHolder.hideFavorIcon();

        // The position tag lets onScroll find the row at index 0 with findViewWithTag. The avatar
        // view is tagged with the same avatar ID that loadAvatar receives.
        viewHolder.remarkName.setTag(position);
        viewHolder.avatarView.setTag(timeLines.get(position).getUser().getAvatarId());
        PhotoDetailLoader.getInstance(context).loadAvatar(timeLines.get(position)
                .getUser().getAvatarId(), viewHolder.avatarView);
        viewHolder.clearPhotos();

        if (timeLines.get(position).getDynamicType()
                == QB_EM_PHOTO_DYNAMIC_TYPE.PDT_UPLOADPHOTO.swigValue()) {
            viewHolder.setTime(
                    TimeUtils.getDayLabel(timeLines.get(position).getTime()));
            viewHolder.setCommentText("上传了"
                    + timeLines.get(position).getPhotoInfos().size() + "张照片");
            viewHolder.hidePhotoAndIcons();

            // Cell side for a three-column grid, computed as the screen width minus a 78dp margin,
            // divided by 3. For example, on a 1080px wide screen where 78dp converts to 234px,
            // gridWidth is (1080 - 234) / 3 = 282.
            int gridWidth = (DisplayHelper.getInstance().
                    getDisplayMetrics(context).widthPixels
                    - DensityUtil.dpToPx(context, 78)) / 3;
            for (int i = 0;
                 i < timeLines.get(position).getPhotoInfos().size(); i++) {
                // Photo i goes to row i / 3 and column i % 3, so photo 4 lands at row 1, column 1
                // with left and top margins of one gridWidth. Each view is gridWidth - 5 square,
                // which leaves a 5px gap to the next cell.
                int y = i / 3;
                int x = i % 3;

                final ImageView imageView = new ImageView(context);
                imageView.setBackgroundColor(0x4CFFFFFF);
                imageView.setOnClickListener(new GridPhotoClickListener(this));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams params
                        = new RelativeLayout.LayoutParams(gridWidth - 5, gridWidth - 5);
                params.setMargins(x * gridWidth, y * gridWidth, 0, 0);

                // GridPhotoClickListener reads this PhotoInfo tag on a tap, and setBitmapOnView
                // matches it when a thumbnail arrives.
                imageView.setTag(timeLines.get(position).getPhotoInfos().get(i));
                viewHolder.addPhotoView(imageView, params);
                // Shows a cached thumbnail at once or clears the image; a missing thumbnail is
                // fetched only by preloadBitmaps.
                showBitmap(timeLines.get(position).getPhotoInfos().get(i), imageView);
            }
        } else if (timeLines.get(position).getDynamicType()
                == QB_EM_PHOTO_DYNAMIC_TYPE.PDT_BROWSE.swigValue()) {
            viewHolder.hidePhotoAndIcons();
            // For browse entries, getData supplies the count shown in the label.
            viewHolder.setCommentText("浏览了" + timeLines.get(position).getData() + "张照片");
            viewHolder.setTime(
                    TimeUtils.getDayLabel(timeLines.get(position).getTime()));
        } else {
            // Favor and comment entries show one photo. Favors hide the comment icon and text and
            // show the favor icon, while comments show the comment icon and the entry's text.
            if (timeLines.get(position).getDynamicType()
                    == QB_EM_PHOTO_DYNAMIC_TYPE.PDT_FAVOR.swigValue()) {
                viewHolder.hideIconAndComment();
                viewHolder.setCommentText("对照片点赞");
                viewHolder.showFavorIcon();
            } else if (timeLines.get(position).getDynamicType()
                    == QB_EM_PHOTO_DYNAMIC_TYPE.PDT_COMMENT.swigValue()) {
                viewHolder.setPhotoComment(timeLines.get(position).getData());
                viewHolder.showCommentIcon();
                viewHolder.setCommentText("评论照片");
            }

            viewHolder.showPhoto();
            viewHolder.setTime(
                    TimeUtils.getDayLabel(timeLines.get(position).getTime()));

            // Same scheme as the grid but with a 64dp margin, so the single photo is slightly
            // wider than a grid cell.
            int width = (DisplayHelper.getInstance()
                    .getDisplayMetrics(context).widthPixels
                    - DensityUtil.dpToPx(context, 64)) / 3;
            RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(width - 5, width - 5);
            viewHolder.commentPhotoView.setLayoutParams(params0);
            viewHolder.commentPhotoView.setOnClickListener(
                    new CommentPhotoClickListener(this));
            // A PhotoInfo is built from the entry's photo ID and safe code to serve as the click
            // tag and as the cache lookup key.
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPhotoId(timeLines.get(position).getPhotoId());
            photoInfo.setSafeCode(timeLines.get(position).getPhotoCode());
            viewHolder.commentPhotoView.setTag(photoInfo);
            showBitmap(photoInfo, viewHolder.commentPhotoView);
        }

        viewHolder.setRemark(
                timeLines.get(position).getUser().getRemark());

        return convertView;
    }

    /**
     * Reads only the cache. A miss sets a null image, so a recycled view does not keep the bitmap
     * of the row it showed before.
     */
    private void showBitmap(PhotoInfo photo, ImageView imageView) {
        Bitmap bmp = getCachedBitmap(photo);
        if (bmp != null) {
            imageView.setImageBitmap(bmp);
        } else {
            imageView.setImageBitmap(null);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // After the first call, while row 0 is at the top, the screen Y of the view tagged with
        // position 0 (the remark name) minus 45dp goes to barListener. If that view is not found,
        // the method returns before recording the visible range.
        if (!firstScroll && 0 == firstVisibleItem) {
            View topView = listView.findViewWithTag(firstVisibleItem);
            if (null == topView) {
                return;
            }
            int[] locations = new int[2];
            topView.getLocationOnScreen(locations);
            barListener.setDynamicBarPosition(
                    locations[1] - DensityUtil.dpToPx(context, 45));
        }

        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;

        // The first call with visible rows preloads them once, because onScrollStateChanged
        // reports no idle state until the user has scrolled.
        if (firstScroll && visibleItemCount > 0) {
            preloadBitmaps(firstVisibleItem, visibleItemCount);
            firstScroll = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads resume when scrolling stops at the range recorded by onScroll; any other scroll
        // state cancels all pending loads.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            preloadBitmaps(firstVisibleItem, visibleItemCount);
        } else {
            cancelLoadingTasks();
        }
    }

    private void cancelLoadingTasks() {
        if (loadingTasks != null) {
            for (ThumbnailLoadTask task : loadingTasks) {
                // cancel(false) lets a running load finish, but AsyncTask then skips
                // onPostExecute. The cancelled task therefore never sets its bitmap or removes
                // itself, and clear() drops it here instead.
                task.cancel(false);
            }
            loadingTasks.clear();
        }
    }

    /**
     * The key is the local path when one is present, otherwise the photo ID, followed by the
     * string form of PQ_160. A null photo yields null.
     */
    private Bitmap getCachedBitmap(PhotoInfo photo) {
        if (photo == null) {
            return null;
        }

        if (photo.getLocalPath() != null) {
            return bitmapCache.get(photo.getLocalPath() + QB_EM_PIC_QUALITY.PQ_160);
        }

        return bitmapCache.get(photo.getPhotoId() + QB_EM_PIC_QUALITY.PQ_160);
    }

    private void preloadBitmaps(int firstIndex, int itemCount) {
        // Walks rows firstIndex through firstIndex + itemCount - 1 and stops at the end of the
        // list. With firstIndex 2 and itemCount 3 on a 4-entry list, it visits rows 2 and 3.
        for (int i = firstIndex; i < firstIndex + itemCount; i++) {
            if (i >= timeLines.size() || timeLines.size() == 0) {
                break;
            }
            for (PhotoInfo photo : timeLines.get(i).getPhotoInfos()) {
                Bitmap bitmap = getCachedBitmap(photo);
                // A cache hit is applied directly. A miss starts a ThumbnailLoadTask on the shared
                // thread pool, and the task is dropped from loadingTasks if execution throws.
                if (bitmap == null) {
                    ThumbnailLoadTask task = new ThumbnailLoadTask();
                    loadingTasks.add(task);
                    try {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, photo);
                    } catch (Exception e) {
                        loadingTasks.remove(task);
                    }
                } else {
                    setBitmapOnView(photo, bitmap);
                }
            }
        }
    }

    /**
     * Finds the visible ImageView tagged with this PhotoInfo. If no view carries that tag, for
     * example because the row scrolled off or was rebound, the bitmap is not shown.
     */
    private void setBitmapOnView(PhotoInfo photo, Bitmap bitmap) {
        if (listView != null) {
            ImageView view = (ImageView) listView.findViewWithTag(photo);
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Loads one PQ_160 thumbnail in the background through PhotoDataManager for the app's cluster.
     * On the UI thread it then sets the thumbnail on the matching view and removes itself from
     * loadingTasks.
     */
    class ThumbnailLoadTask extends AsyncTask<PhotoInfo, Void, Bitmap> {
        private PhotoInfo photoInfo;

        @Override
        protected Bitmap doInBackground(PhotoInfo... params) {
            return loadThumbnail(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            onThumbnailLoaded(result);
        }

        protected Bitmap loadThumbnail(PhotoInfo... params) {
            // The photo is kept in a field so onThumbnailLoaded knows which tagged view to update.
            photoInfo = params[0];
            if (photoInfo == null) {
                return null;
            }

            return PhotoDataManager.getInstance().getPhotoBitmap(
                    MainApplication.getAppClusterId(), params[0], QB_EM_PIC_QUALITY.PQ_160);
        }

        protected void onThumbnailLoaded(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            setBitmapOnView(photoInfo, bitmap);
            loadingTasks.remove(this);
        }
    }

    /**
     * Caches one row's child views. Its show and hide helpers change visibilities that persist
     * when the row is recycled, so getView sets them again for each entry.
     */
    class ViewHolder {
        private CircleImageView avatarView;
        private TextView remarkName;
        private TextView commentContent;
        private TextView commentTime;
        private RelativeLayout photoContainer;
        private ImageView commentPhotoView;
        private ImageView commentIcon;
        private TextView photoCommentText;
        private ImageView favorIcon;

        public void setRemark(String remark) {
            remarkName.setText(remark);
        }

        public void setCommentText(String text) {
            commentContent.setText(text);
        }

        public void setTime(String time) {
            commentTime.setText(time);
        }

        public void setPhotoComment(String photoComment) {
            photoCommentText.setVisibility(View.VISIBLE);
            photoCommentText.setText(photoComment);
        }

        /**
         * Used for upload and browse rows. Unlike hideIconAndComment, it also hides the single
         * comment photo.
         */
        public void hidePhotoAndIcons() {
            commentPhotoView.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
            photoCommentText.setVisibility(View.GONE);
        }

        public void hideIconAndComment() {
            commentIcon.setVisibility(View.GONE);
            photoCommentText.setVisibility(View.GONE);
        }

        public void addPhotoView(ImageView imageView,
                                 RelativeLayout.LayoutParams params) {
            photoContainer.addView(imageView, params);
        }

        public void clearPhotos() {
            photoContainer.removeAllViews();
        }

        public void showPhoto() {
            commentPhotoView.setVisibility(View.VISIBLE);
        }

        public void showCommentIcon() {
            commentIcon.setVisibility(View.VISIBLE);
        }

        public void showFavorIcon() {
            favorIcon.setVisibility(View.VISIBLE);
        }

        public void hideFavorIcon() {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            favorIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the PhotoInfo of a tapped photo; FamilyDynamicActivity implements it to open the
     * photo details.
     */
    public interface PhotoClickDelegate {
        public void clickDelegate(PhotoInfo photo);
    }

    /**
     * Receives the Y position that onScroll derives from the top row's on-screen location.
     */
    public interface DynamicBarListener {
        public void setDynamicBarPosition(int y);
    }
}
