/*
 * Keeps the preview activity's position and selection checkbox in step with the ViewPager. When a
 * page becomes selected, the box is checked exactly when CameraPhotoCache's path map holds that
 * page's image path. Scroll callbacks are ignored.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

import android.support.v4.view.ViewPager;

import com.tencent.album.component.datahelper.cache.CameraPhotoCache;

class PreviewPageChangeListener
    implements ViewPager.OnPageChangeListener {

    final PreviewPhotoBeforeUpload activity;

    PreviewPageChangeListener(PreviewPhotoBeforeUpload activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Must be updated before setChecked, because PreviewCheckedChangeListener reads position
        // when the box changes.
        activity.position = position;
        if (CameraPhotoCache.getInstance().getPathMap().containsKey(activity.imageItems.get(activity.position).imagePath)) {
            activity.isPhotoSelectedBox.setChecked(true);
        } else {
            activity.isPhotoSelectedBox.setChecked(false);
        }
    }
}
