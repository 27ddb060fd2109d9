/*
 * Binds a grid of ImageItems, each cell showing a thumbnail, a checkbox and a tappable select
 * mark. Selection lives in selectedMap, taken from CameraPhotoCache and keyed by image path. The
 * checkbox and mark listeners edit that map, cap it at maxNum, send what 0 to handler when the cap
 * blocks a pick, and report the new size to selectionListener. Tapping a thumbnail opens the
 * preview screen through the adapter's activity.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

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

/**
 * This adapter to display image grid
 */
public class ImageGridAdapter
    extends BaseAdapter {

    /**
     * Log tag, read by GridImageCallback.
     */
    final String TAG = getClass().getSimpleName();

    Activity activity;
    List<ImageItem> imageItems;
    BitmapCache bitmapCache;

    /**
     * key | value
     * imagePath | imageName
     */
    Map<String, String> selectedMap;

    /**
     * Must be set through setSelectionListener before any cell is tapped, because the click
     * listeners call it directly.
     */
    OnSelectionChangedListener selectionListener;

    /**
     * Receives what == 0 when a pick would go over maxNum.
     */
    Handler handler;
    /**
     * Selection cap: a pick is refused once selectedMap already holds this many entries.
     */
    int maxNum;

    /**
     * Callback for image loaded
     */
    BitmapCache.DisplayCallback imageCallback = new GridImageCallback(this);

    public ImageGridAdapter(Activity activity, List<ImageItem> imageItems, Handler handler, int maxNum) {
        this.activity = activity;
        this.imageItems = imageItems;
        bitmapCache = new BitmapCache();
        this.handler = handler;
        this.maxNum = maxNum;
        // Taken from the same CameraPhotoCache accessor that the preview screen reads and writes.
        selectedMap = CameraPhotoCache.getInstance().getPathMap();
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return imageItems != null ? imageItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridViewHolder holder;
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.isPhotoSelected);
            holder.selectMark = (ImageView) convertView.findViewById(R.id.imageView1);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        ImageItem item = imageItems.get(position);

        // The tag is set before the load so GridImageCallback can reject a bitmap meant for a row
        // this view no longer shows.
        holder.thumbnailView.setTag(item.imagePath);
        bitmapCache.displayBmp(holder.thumbnailView, item.thumbnailPath, item.imagePath, imageCallback);

        // The item's isSelected flag drives the icon and the name background; the checkbox below
        // follows selectedMap instead.
        if (item.isSelected) {
            holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
            holder.nameView.setBackgroundResource(R.drawable.bgd_relatly_line);
        } else {
            holder.selectedIcon.setImageBitmap(null);
            // Fully transparent, which clears any highlight left on a recycled view.
            holder.nameView.setBackgroundColor(0x00000000);
        }

        // Checkbox state is rebuilt from selectedMap on every bind, so recycled cells and changes
        // made on the preview screen show correctly after notifyDataSetChanged.
        if (selectedMap.containsKey(imageItems.get(position).imagePath)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Listeners are recreated on each bind so that each one captures the position currently
        // bound to this recycled view.
        holder.checkBox.setOnClickListener(new ItemCheckBoxClickListener(this, position));

        //设置缩略图与选择标记的显示区域
        DisplayMetrics dm = new DisplayMetrics();
        // Sizes follow the screen width: on a 1080 px wide screen the thumbnail is 360 by 360 and
        // the select mark is 180 by 180 in the top right corner.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        android.widget.RelativeLayout.LayoutParams layoutParams
            = new android.widget.RelativeLayout.LayoutParams(widthPixels / 3, widthPixels / 3);
        holder.thumbnailView.setLayoutParams(layoutParams);
        layoutParams
            = new android.widget.RelativeLayout.LayoutParams(widthPixels / 6, widthPixels / 6);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        holder.selectMark.setLayoutParams(layoutParams);
        // ItemSelectClickListener finds the checkbox it must toggle through this tag.
        holder.selectMark.setTag(holder.checkBox);

        holder.selectMark.setOnClickListener(new ItemSelectClickListener(this, position));

        holder.thumbnailView.setOnClickListener(new ItemPreviewClickListener(this, position));

        return convertView;
    }

    class GridViewHolder {
        ImageView thumbnailView;
        ImageView selectedIcon;
        TextView nameView;
        CheckBox checkBox;
        ImageView selectMark;
    }

    /**
     * Receives the selection count after every checkbox or mark tap, including taps refused by the
     * cap.
     */
    public interface OnSelectionChangedListener {

        void onSelectionChanged(int count);
    }
}
