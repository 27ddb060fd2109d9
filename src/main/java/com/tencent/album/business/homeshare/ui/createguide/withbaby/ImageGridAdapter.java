/*
 * Feeds a grid of image thumbnails that each have a check box. The selection is a map from image
 * path to name taken from CameraPhotoCache, so it is shared with other readers of that cache.
 * CheckBoxClickListener and ItemClickListener change this map, report its size through
 * SelectCountCallback, and post a what 0 message to the handler once maxCount is reached. getView
 * rebinds recycled cells, so each cell's check state is rebuilt from the map. Thumbnails load
 * through BitmapCache, and ImageLoadCallback shows a bitmap only if the view still carries the
 * same path tag.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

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

public class ImageGridAdapter extends BaseAdapter {

    /**
     * Used as the log tag by ImageLoadCallback.
     */
    final String tag = getClass().getSimpleName();
    List<ImageItem> items;
    BitmapCache bitmapCache;
    /**
     * Keys are image paths and values are image names; both click listeners read and change this
     * field directly.
     */
    Map<String, String> selectedImages;
    SelectCountCallback listener;
    Handler handler;
    int maxCount;
    /**
     * One callback instance serves every cell, because it checks each result against the view's
     * own tag.
     */
    BitmapCache.DisplayCallback imageLoadCallback = new ImageLoadCallback(this);
    Activity activity;

    /**
     * Both click listeners call this callback on every selection change, so it has to be set
     * before the grid can be tapped.
     */
    public void setSelectListener(SelectCountCallback selectListener) {
	this.listener = selectListener;
    }

    public ImageGridAdapter(Activity activity, List<ImageItem> items,
	    Handler handler, int maxCount) {
	this.activity = activity;
	this.items = items;
	bitmapCache = new BitmapCache();
	selectedImages = CameraPhotoCache.getInstance().getPathMap();
	this.handler = handler;
	this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
	if (items != null) {
	    return items.size();
	}
	return 0;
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
	ViewHolder holder;
	// The first time a cell is used, its layout is inflated and its child views are cached in a
	// ViewHolder stored as the view's tag; recycled cells take the holder back from that tag.
	if (convertView == null) {
	    holder = new ViewHolder();
	    convertView = View.inflate(activity,
		    R.layout.item_image_grid, null);
	    holder.imageView = (ImageView) convertView.findViewById(R.id.image);
	    holder.selectedIcon = (ImageView) convertView
		    .findViewById(R.id.isselected);
	    holder.textView = (TextView) convertView
		    .findViewById(R.id.item_image_grid_text);
	    holder.checkBox = (CheckBox)convertView
		    .findViewById(R.id.isPhotoSelected);
	    //item背后对应的选择按钮
	    holder.selectButton = (ImageView)convertView.findViewById(R.id.imageView1);
	    convertView.setTag(holder);
	} else {
	    holder = (ViewHolder) convertView.getTag();
	}

	ImageItem ii = items.get(position);

	// The path tag is set before loading starts, so a late bitmap meant for an earlier position is
	// rejected once the cell has been reused.
	holder.imageView.setTag(ii.imagePath);
	bitmapCache.displayBmp(holder.imageView, ii.thumbnailPath, ii.imagePath,
		imageLoadCallback);

	if (ii.isSelected) {
	    holder.selectedIcon.setImageResource(R.drawable.icon_data_select);
	    holder.textView.setBackgroundResource(R.drawable.bgd_relatly_line);
	} else {
	    holder.selectedIcon.setImageBitmap(null);
	    holder.textView.setBackgroundColor(0x00000000);
	}

	// The check state is always reset from the map, because a recycled cell may still show the
	// previous item's state.
	if (selectedImages.containsKey(items.get(position).imagePath)) {
	    holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
	
	// A new listener is attached on every bind, so its position always matches the item now shown.
	holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, position));
	
	//在右上角添加选择按钮
	DisplayMetrics screenMetrix = new DisplayMetrics();
	activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrix);
	int imageWidth = screenMetrix.widthPixels;
	// Each image is a square one third of the screen width; for example, 1080 px gives 360x360.
	// The select button is one sixth (180 px) and is pinned to the top right corner.
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth/3, imageWidth/3);
	holder.imageView.setLayoutParams(params);
	RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(imageWidth/6, imageWidth/6);
	params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	params1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	holder.selectButton.setLayoutParams(params1);
	
	//添加选择按钮事件
	holder.selectButton.setTag(holder.checkBox);//传入该itemview中checkbox的句柄用于接触该checkbox的点击事件
	holder.selectButton.setOnClickListener(new ItemClickListener(this,position));
	
	return convertView;

    }

    class ViewHolder {
	ImageView imageView;
	ImageView selectedIcon;
	ImageView selectButton;
	CheckBox checkBox;
	TextView textView;
    }

    /**
     * Receives the selection size after each change made by the click listeners.
     */
    public interface SelectCountCallback {
	void onCountChanged(int count);
    }
    
}
