/*
 * Pages through ImageItem entries, inflating one preview_cell per page and filling it with the
 * orientation-corrected image. Pages are added to the container when instantiated and removed when
 * destroyed, and the page view itself is the key object, so isViewFromObject is an identity check.
 */
package com.tencent.album.business.homeshare.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.component.imageutil.BitmapLoader;
import com.tencent.album.component.model.datamodel.ImageItem;

import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter
{

	private List<ImageItem> images;

	public PreviewPagerAdapter(Context context, List<ImageItem> images)
	{
		this.images = images;
	}

	@Override
	public int getCount()
	{
		return images != null ? images.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View layout = View.inflate(MainApplication.getContext(), R.layout.preview_cell, null);
		// Tags the page with its imageId, so a page can be found by its image.
		layout.setTag(images.get(position).imageId);
		
		Bitmap bmp = BitmapLoader.getInstance().loadOrientedBitmap(images.get(position).imagePath);
		// A bitmap wider or taller than 4096 pixels is recycled and replaced by the thumbnail
		// version; 4000 by 5000 is replaced, while 4096 by 3072 is kept.
		if(bmp.getWidth() > 4096 || bmp.getHeight() > 4096)
		{
			if(!bmp.isRecycled()){
				bmp.recycle();
			}
			bmp = BitmapLoader.getInstance().loadOrientedThumbBitmap(images.get(position).imagePath);
		}
		((ImageView) layout.findViewById(R.id.previewImageView)).setImageBitmap(bmp);

		container.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

}
