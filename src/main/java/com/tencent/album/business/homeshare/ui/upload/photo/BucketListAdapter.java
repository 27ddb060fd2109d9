/*
 * Backs the bucket list. Row 0 is a fixed camera entry, and each later row shows one ImageBucket's
 * name, image count and first image as its cover. Covers load through this adapter's BitmapCache.
 * BucketImageCallback compares each ImageView's tag with the loaded path, so it drops bitmaps for
 * rows that have since been rebound.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.component.cachemanager.BitmapCache;
import com.tencent.album.component.model.datamodel.ImageBucket;

import java.util.List;

public class BucketListAdapter
    extends BaseAdapter {

    /**
     * Log tag, read by BucketImageCallback.
     */
    final String TAG = getClass().getSimpleName();

    Activity activity;
    BitmapCache bitmapCache;

    /**
     * May be null, and getCount then still reports the camera row.
     */
    List<ImageBucket> buckets;

    public BucketListAdapter(Activity act, List<ImageBucket> list) {
        activity = act;
        this.buckets = list;
        bitmapCache = new BitmapCache();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (buckets != null) {
            count = buckets.size();
        }
        // One extra row for the camera entry: three buckets give a count of 4, and positions 1 to
        // 3 map to buckets 0 to 2.
        return count + 1;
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Child views are looked up only for a new row; a recycled row reuses the holder kept in
        // the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER);
            holder.thumbnailView.setImageResource(R.drawable.camera);
            // Clearing the tag makes the callback reject a cover still loading for this recycled
            // view.
            holder.thumbnailView.setTag(null);
            holder.countView.setVisibility(View.INVISIBLE);
            holder.nameView.setText("系统相机");
        } else {
            // Reset here because a recycled view may last have shown the camera entry with CENTER
            // scaling.
            holder.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageBucket item = buckets.get(position - 1);
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.valueOf(item.count));
            holder.nameView.setText(item.bucketName);
            // Only a bucket with at least one image starts a cover load, and its first image
            // serves as the cover.
            if (item.imageList != null && item.imageList.size() > 0) {
                String thumbPath = item.imageList.get(0).thumbnailPath;
                String sourcePath = item.imageList.get(0).imagePath;
                // The tag must be in place before displayBmp so the callback has something to
                // compare against.
                holder.thumbnailView.setTag(sourcePath);
                bitmapCache.displayBmp(holder.thumbnailView, thumbPath, sourcePath, imageCallback);
            }
        }

        return convertView;
    }

    class ViewHolder {
        private ImageView thumbnailView;
        private TextView nameView;
        private TextView countView;
    }

    /**
     * A single callback is shared by every row, created as part of constructing the adapter.
     */
    BitmapCache.DisplayCallback imageCallback = new BucketImageCallback(this);

}
