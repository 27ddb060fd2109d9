/*
 * Builds one ViewPagerCell per photo page, filling in the uploader, rating and upload time and
 * applying the large-text setting. It then hands the cell to PhotoDetailLoader for images and like
 * and comment details. The cell is tagged with its PhotoInfo, which the loader's handlers compare
 * against before touching it. Rating, comment and long-press actions go through small listener
 * classes that call the PhotoPagerListener held in the package-visible listener field.
 */
package com.tencent.album.business.homeshare.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.ui.details.ViewPagerCell;
import com.tencent.album.common.util.TimeUtils;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter {
    private ArrayList<PhotoInfo> photos;
    private PhotoDetailLoader loader;
    private Context context;

    /**
     * Package-visible so the click listener classes can read it; it may be null, and each of those
     * classes checks for that before calling.
     */
    PhotoPagerListener listener;

    public PhotoPagerAdapter(ArrayList<PhotoInfo> photos, Context context) {
        this.photos = photos;
        this.loader = PhotoDetailLoader.getInstance(context);
        this.context = context;
    }

    public void setListener(PhotoPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the cell itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int viewPagerPosition, Object object) {
        ((ViewPagerCell) object).recycleMainBitmap();
        container.removeView(((ViewPagerCell) object));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPagerCell cell = new ViewPagerCell(context);
        // The loader's handlers apply results only while this tag still equals the photo.
        cell.setTag(photos.get(position));
        cell.setOnItemLongClickListener(new PhotoLongClickListener(this));

        if (photos.get(position).getUploader() != null) {
            cell.setUploaderText(photos.get(position).getUploader().getRemark());
        }


        /*
        *  设置打分信息
        * */

        if (photos.get(position).getRateCount() == 0) {
            cell.setRatingText("暂无打分");
        } else {
            // Builds text such as 4.5分/3人 when the average prints as 4.5 from 3 raters. The spans
            // run from 0 to the first 分, so they cover just the average, here 4.5, and draw it at
            // double size in green.
            String ratingString = new String(photos.get(position).getAvgRating() + "分/" + photos.get(position).getRateCount() + "人");
            SpannableString ratingSpannable = new SpannableString(ratingString);
            ratingSpannable.setSpan(new RelativeSizeSpan(2.0f), 0, ratingString.indexOf("分"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ratingSpannable.setSpan(new ForegroundColorSpan(Color.GREEN), 0, ratingString.indexOf("分"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            cell.setRatingSpannable(ratingSpannable, TextView.BufferType.SPANNABLE);
        }

        cell.setOnRatingClickListener(new RatingClickListener(this));


        // 上传时间
        cell.setUploadTimeText(TimeUtils.getRelativeTime(photos.get(position).getUploadTime()));

        // 加载图片
        loader.loadPhoto(MainApplication.getAppClusterId(), photos.get(position), cell);

        /*评论*/
        cell.setOnCommentClickListener(new CommentClickListener(this));

        /*老年模式*/

        SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // When the age setting is on, the uploader text is enlarged and the upload time is hidden.
        boolean model = settings.getBoolean("age", false);

        if (model) {
            cell.setUploaderTextSize(2, 22);
            cell.hideUploadTime();
        }

        container.addView(cell);
        return cell;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all current
        // pages, so list changes show up, but those pages reload their images.
        return POSITION_NONE;
    }

    public interface PhotoPagerListener {
        // 打分
        void ratingEvent();
        // 评论
        void commentEvent();
        // 长按
        void longPressEvent();
    }

}
