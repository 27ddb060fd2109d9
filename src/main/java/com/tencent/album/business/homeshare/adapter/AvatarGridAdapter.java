/*
 * Binds a list of ImageItem entries to grid cells, each showing an asynchronously loaded thumbnail
 * and a highlighted caption when the item is selected. getView reuses cells through
 * AvatarViewHolder and tags each image view with the item's imagePath. It then asks BitmapCache to
 * load the image through the one shared AvatarImageCallback, which checks that tag so a recycled
 * cell never shows a bitmap loaded for an earlier item.
 */
package com.tencent.album.business.homeshare.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.component.cachemanager.BitmapCache;
import com.tencent.album.component.model.datamodel.ImageItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvatarGridAdapter extends BaseAdapter
{

    Context context;
    List<ImageItem> items;

    /**
     * Read by AvatarImageCallback when it logs a rejected bitmap.
     */
    final String logTag = getClass().getSimpleName();

    public Map<String, String> pathMap = new HashMap<String, String>();

    BitmapCache bitmapCache;
    /**
     * One callback instance serves every cell and uses this adapter only for logTag.
     */
    BitmapCache.DisplayCallback imageCallback = new AvatarImageCallback(this);

    public AvatarGridAdapter(Context context, List<ImageItem> items)
    {

        this.context = context;
        this.items = items;
        bitmapCache = new BitmapCache();

    }

    @Override
    public int getCount()
    {
        // A null list gives an empty grid instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    class AvatarViewHolder
    {
        private ImageView image;
        private TextView itemText;
        private ImageView selectedIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AvatarViewHolder holder;
        // Views are inflated and looked up only for a new cell; a recycled cell reuses the holder
        // stored in its tag.
        if (convertView == null)
        {
            holder = new AvatarViewHolder();
            convertView = View.inflate(context, R.layout.avatar_item_image_grid, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
            holder.itemText = (TextView) convertView.findViewById(R.id.item_image_grid_text);
            convertView.setTag(holder);

        }
        else
        {
            holder = (AvatarViewHolder) convertView.getTag();
        }
        ImageItem item = items.get(position);
        // The tag must be set before displayBmp, so a late callback for the cell's previous item
        // sees the new path and is dropped.
        holder.image.setTag(item.imagePath);
        bitmapCache.displayBmp(holder.image, item.thumbnailPath, item.imagePath, imageCallback);
        if (item.isSelected)
        {
            holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
            holder.itemText.setBackgroundResource(R.drawable.bgd_relatly_line);
        }
        else
        {
            // Fully transparent, which clears any highlight a recycled cell kept from a selected
            // item.
            holder.itemText.setBackgroundColor(0x00000000);
        }

        return convertView;
    }

}
