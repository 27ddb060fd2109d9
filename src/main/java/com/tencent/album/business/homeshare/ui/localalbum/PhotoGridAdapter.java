/*
 * Feeds a GridView with one cell per ImageItem, each showing a thumbnail loaded through
 * BitmapCache, a selected marker, a checkbox and a corner icon. The selection is the map from
 * CameraPhotoCache, keyed by image path with the image name as value. The adapter only reads it
 * while drawing and hands itself to per-cell listeners that change it. Those listeners report
 * refused picks through handler and new counts through selectCountListener, so
 * setSelectCountListener must be called before any cell is tapped.
 */
package com.tencent.album.business.homeshare.ui.localalbum;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.component.cachemanager.BitmapCache;
import com.tencent.album.component.datahelper.cache.CameraPhotoCache;
import com.tencent.album.component.model.datamodel.ImageItem;

import java.util.List;
import java.util.Map;

public class PhotoGridAdapter extends BaseAdapter {

    /**
     * Log tag used by ThumbnailLoadCallback.
     */
    final String tag = getClass().getSimpleName();
    SelectCountListener selectCountListener;
    List<ImageItem> images;
    Activity activity;
    /**
     * Key is imagePath and value imageName; its size is the selection count shown on the upload
     * button.
     */
    Map<String, String> selectedPaths;
    /**
     * One callback serves every cell; it checks the view's tag before setting a bitmap.
     */
    BitmapCache.DisplayCallback bitmapCallback = new ThumbnailLoadCallback(this);
    BitmapCache bitmapCache;
    /**
     * Receives what == 0 when a pick would go over maxCount.
     */
    Handler handler;
    int maxCount;

    public PhotoGridAdapter(Activity a, List<ImageItem> imgs, Handler h, int obtainCount) {
        activity = a;
        images = imgs;
        bitmapCache = new BitmapCache();
        handler = h;
        maxCount = obtainCount;
        selectedPaths = CameraPhotoCache.getInstance().getPathMap();
    }

    public void setSelectCountListener(SelectCountListener l) {
        selectCountListener = l;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        if (images != null) {
            return images.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here; the listeners read images by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Recycled views reuse the holder stored as their tag, so each view is inflated and looked
        // up only once.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid,
                    null);
            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.image);
            viewHolder.selectedIcon = (ImageView) convertView
                    .findViewById(R.id.isselected);
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.item_image_grid_text);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.isPhotoSelected);
            viewHolder.cornerIcon = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ImageItem imgItem = images.get(position);
        // The image view is tagged with the path before the load so ThumbnailLoadCallback can drop
        // a bitmap meant for an earlier position once the view has been recycled.
        viewHolder.imageView.setTag(imgItem.imagePath);
        bitmapCache.displayBmp(viewHolder.imageView, imgItem.thumbnailPath,
                imgItem.imagePath, bitmapCallback);
        // The marker and text background follow the item's isSelected flag, while the checkbox
        // below follows map membership.
        if (imgItem.isSelected) {
            viewHolder.selectedIcon
                    .setImageResource(R.drawable.icon_data_select);
            viewHolder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            viewHolder.selectedIcon.setImageBitmap(null);
            viewHolder.textView.setBackgroundColor(0x00000000);
        }
        // Set on every bind because a recycled view keeps the checked state of the item it last
        // showed.
        if (selectedPaths.containsKey(images.get(position).imagePath)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        // New listeners are made on each bind so their position matches the item now in this view.
        viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position));
        // Sizes come from the screen width: at 1080 px the thumbnail is 360 by 360 and the corner
        // icon 180 by 180, pinned top right.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screen_width = dm.widthPixels;
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(screen_width / 3,
                screen_width / 3);
        viewHolder.imageView.setLayoutParams(mParams);
        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(screen_width / 6,
                screen_width / 6);
        tParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        viewHolder.cornerIcon.setLayoutParams(tParams);
        // The corner icon carries this cell's checkbox as its tag so SelectToggleListener can
        // toggle it.
        viewHolder.cornerIcon.setTag(viewHolder.checkBox);
        viewHolder.cornerIcon.setOnClickListener(new SelectToggleListener(this, position));
        viewHolder.imageView.setOnClickListener(new PreviewClickListener(this, position));
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        ImageView selectedIcon;
        TextView textView;
        CheckBox checkBox;
        ImageView cornerIcon;
    }

    public interface SelectCountListener {
        void onSelectCountChanged(int selectedCount);
    }

}
