/*
 * Turns the list of local albums into grid cells that show the first image's thumbnail, the album
 * name and its image count. Cells are reused through a ViewHolder stored as the view's tag.
 * Thumbnails load through a BitmapCache that this adapter owns, and results go to
 * ThumbnailCallback. The image path stored as the image view's tag lets the callback drop a bitmap
 * that arrives after its cell has been reused for another album.
 */
package com.tencent.album.business.homeshare.ui.upload.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.component.cachemanager.BitmapCache;
import com.tencent.album.component.model.datamodel.ImageBucket;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {

    /**
     * Log tag that ThumbnailCallback reads when a thumbnail cannot be shown.
     */
    final String tag = getClass().getSimpleName();

    /**
     * 图像缓存类
     */
    BitmapCache bitmapCache;

    /**
     * Created when the field is initialized, before the constructor body runs. The callback keeps
     * this adapter only to reach its log tag.
     */
    BitmapCache.DisplayCallback callback = new ThumbnailCallback(this);

    Context context;

    /**
     * 相册列表
     */
    List<ImageBucket> bucketList;

    public ImageBucketAdapter(Context context, List<ImageBucket> bucketList) {
        this.context = context;
        this.bucketList = bucketList;
        bitmapCache = new BitmapCache();
    }

    @Override
    public int getCount() {
        // A null bucket list shows as an empty grid instead of failing.
        int count = 0;
        if (bucketList != null) {
            count = bucketList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers index the bucket list themselves, as the
        // album list screens do.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        private ImageView imageView;
        private TextView countView;
        private TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates a new cell only when the grid has no view to reuse. A reused view carries
            // its holder in its tag, so findViewById runs once per cell.
            convertView = View.inflate(this.context, R.layout.item_image_bucket, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 缩图长宽比例

        ImageBucket imageBucket = bucketList.get(position);
        holder.countView.setText(String.valueOf(imageBucket.count));
        holder.nameView.setText(imageBucket.bucketName);

        // Only albums with at least one image request a thumbnail, and the first image stands for
        // the whole album.
        if (imageBucket.imageList != null && imageBucket.imageList.size() > 0) {
            String thumbPath = imageBucket.imageList.get(0).thumbnailPath;
            String path = imageBucket.imageList.get(0).imagePath;
            // The callback compares this tag with its first extra argument and sets the bitmap
            // only when they match.
            holder.imageView.setTag(path);
            bitmapCache.displayBmp(holder.imageView, thumbPath, path, callback);
        }

        return convertView;
    }

}
