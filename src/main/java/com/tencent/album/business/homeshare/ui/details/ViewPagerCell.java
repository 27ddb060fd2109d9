/*
 * Wraps one page of the photo details pager: a zoomable main image over a thumbnail, plus the
 * uploader's avatar and name, upload time, comment and rating controls. Callers first store
 * bitmaps with the set methods, then push them to the views with showItemImage, showThumbnail or
 * showUserPhoto; storing alone changes nothing on screen. The cell recycles its main bitmap when
 * it is replaced or released, except at the PQ_160 and PQ_320 widths. Thumbnail and avatar bitmaps
 * are only referenced.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.common.widget.CircleImageView;
import com.tencent.album.common.widget.TouchImageView;
import com.tencent.album.component.datahelper.PhotoDataManager;

/**
 * viewpager中的每个Item的layout的封装
 */
public class ViewPagerCell extends FrameLayout {
    /* viewpager 中每个cell展示的大图 */
    private TouchImageView itemImageView;
    /* 用户头像 */
    private CircleImageView userPhotoView;
    /* ITEM的缩略图 */
    private ImageView thumbnailView;
    /* viewpager中每个cell的layout */
    private View rootView;
    /* 底部的layout */
    private RelativeLayout footFaceLayout;
    /* 上传者 */
    private TextView uploaderView;
    /* 图片的上传时间 */
    private TextView uploadTimeView;
    /* 评论红点 */
    private ImageView commentRedDotView;
    /* 评论数 */
    private TextView commentCountView;
    /* 评论图标 */
    private ImageView commentIconView;
    /* 评分文字 */
    private TextView ratingView;
    /* 收藏图标 */
    private ImageView favorView;
    private ImageView extraImageView;

    private Bitmap mainBitmap;
    private Bitmap thumbnailBitmap;
    private Bitmap userPhotoBitmap;

    /**
     * Inflated without a parent and then added by hand; both constructors bind the child
     * views.
     */
    public ViewPagerCell(Context context) {
        super(context);
        inflateLayout(context, null);
        addView(rootView);
        bindViews();
    }

    public ViewPagerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as the parent, the inflater attaches the layout itself and returns this. So
        // rootView is the cell, and no addView is needed.
        inflateLayout(context, this);
        bindViews();
    }

    private void inflateLayout(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.refactor_view_pager_cell, parent);
    }

    private void bindViews() {
        itemImageView = (TouchImageView) rootView.findViewById(R.id.itemImageView);
        userPhotoView = (CircleImageView) rootView.findViewById(R.id.userIdPhoto);
        thumbnailView = (ImageView) rootView.findViewById(R.id.thumbnailImageView);
        favorView = (ImageView) rootView.findViewById(R.id.favorimageView2);
        footFaceLayout = (RelativeLayout) rootView.findViewById(R.id.footfacelayout);
        uploaderView = (TextView) rootView.findViewById(R.id.uploader);
        uploadTimeView = (TextView) rootView.findViewById(R.id.uploadTime);
        commentRedDotView = (ImageView) rootView.findViewById(R.id.commentRedDot);
        commentCountView = (TextView) rootView.findViewById(R.id.commentCountTextView1);
        ratingView = (TextView) rootView.findViewById(R.id.ratingTextView);
        commentIconView = (ImageView) rootView.findViewById(R.id.commentimageView2);
        extraImageView = (ImageView) rootView.findViewById(R.id.imageView1);
    }

    /**
     * Setting the same instance does nothing, so the kept bitmap is never recycled by a repeat
     * call. Otherwise the old bitmap is recycled unless its width equals qualityToWidth of PQ_160
     * or PQ_320; in that case only the reference is dropped. The image view keeps the old bitmap
     * until showItemImage runs, so call that next, as ViewOriginalTask does.
     */
    public void setMainBitmap(Bitmap mainBitmap) {
        if (mainBitmap != this.mainBitmap) {
            if (this.mainBitmap != null &&
                    !this.mainBitmap.isRecycled() &&
                    this.mainBitmap.getWidth() != PhotoDataManager.getInstance().qualityToWidth(QB_EM_PIC_QUALITY.PQ_160) &&
                    this.mainBitmap.getWidth() != PhotoDataManager.getInstance().qualityToWidth(QB_EM_PIC_QUALITY.PQ_320)) {
                this.mainBitmap.recycle();
                this.mainBitmap = null;
            }
            this.mainBitmap = mainBitmap;
        }
    }

    /**
     * Uses the same width exemption as setMainBitmap and also clears the field. The image view is
     * not touched.
     */
    public void recycleMainBitmap() {
        if (this.mainBitmap != null &&
                this.mainBitmap.getWidth() != PhotoDataManager.getInstance().qualityToWidth(QB_EM_PIC_QUALITY.PQ_160) &&
                this.mainBitmap.getWidth() != PhotoDataManager.getInstance().qualityToWidth(QB_EM_PIC_QUALITY.PQ_320) &&
                !this.mainBitmap.isRecycled()) {
            mainBitmap.recycle();
            mainBitmap = null;
        }
    }

    public Bitmap getMainBitmap() {
        return this.mainBitmap;
    }

    /**
     * Stored only; showThumbnail displays it, and this class never recycles it.
     */
    public void setThumbnailBitmap(Bitmap thumbnailBitmap) {
        this.thumbnailBitmap = thumbnailBitmap;
    }

    /**
     * Held like the thumbnail until showUserPhoto displays it.
     */
    public void setUserPhotoBitmap(Bitmap userPhotoBitmap) {
        this.userPhotoBitmap = userPhotoBitmap;
    }

    /**
     * The listener goes on the zoomable image, not on the whole cell.
     */
    public void setOnItemLongClickListener(OnLongClickListener listener) {
        itemImageView.setOnLongClickListener(listener);
    }

    public void setOnCommentClickListener(OnClickListener listener) {
        commentIconView.setOnClickListener(listener);
    }

    public void setOnRatingClickListener(OnClickListener listener) {
        ratingView.setOnClickListener(listener);
    }

    /**
     * A null main bitmap leaves the thumbnail visible. Once the thumbnail is hidden, nothing in
     * this class makes it visible again.
     */
    public void showItemImage() {
        itemImageView.setImageBitmap(mainBitmap);
        if (mainBitmap != null) {
            thumbnailView.setVisibility(View.GONE);
        }
    }

    public void showThumbnail() {
        thumbnailView.setImageBitmap(thumbnailBitmap);
    }

    public void showUserPhoto() {
        userPhotoView.setImageBitmap(userPhotoBitmap);
    }

    public void setUploaderText(String text) {
        uploaderView.setText(text);
    }

    /**
     * unit is a TypedValue COMPLEX_UNIT constant, as TextView.setTextSize expects.
     */
    public void setUploaderTextSize(int unit, float size) {
        uploaderView.setTextSize(unit, size);
    }

    public void setUploadTimeText(String text) {
        uploadTimeView.setText(text);
    }

    public void setRatingText(String text) {
        ratingView.setText(text);
    }

    /**
     * Use this instead of setRatingText when the rating text carries spans.
     */
    public void setRatingSpannable(SpannableString text, TextView.BufferType type) {
        ratingView.setText(text, type);
    }

    /**
     * Hidden with GONE, so it gives up its layout space. Nothing here shows it again.
     */
    public void hideUploadTime() {
        uploadTimeView.setVisibility(View.GONE);
    }

    public void showItemView() {
        itemImageView.setVisibility(View.VISIBLE);
    }
}
