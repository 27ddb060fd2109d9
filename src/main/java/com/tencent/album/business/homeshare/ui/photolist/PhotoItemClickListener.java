/*
 * Opens the photo detail screen for a tapped time-line photo. The tapped view's PhotoInfo tag is
 * matched by safeCode against PhotoListManager's photo list. The index is stored in the adapter's
 * selectedPosition and sent as "imagePosition", along with "imageList" set to false.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.ui.details.PhotoDetailsViewActivity;
import com.tencent.album.component.model.cluster.PhotoInfo;

/**
 * Class 点击时间轴中的照片
 */
class PhotoItemClickListener implements View.OnClickListener {
    final ClusterTimeLineAdapter adapter;

    PhotoItemClickListener(ClusterTimeLineAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        PhotoInfo photosTag = (PhotoInfo) v.getTag();

        // The loop does not stop at a match, so the last matching photo wins, and indexOf returns
        // that element's first equal index. With no match, selectedPosition keeps its previous
        // value.
        for (PhotoInfo info : PhotoListManager.getInstance().getPhotos()) {
            if (info.getSafeCode() != null && info.getSafeCode().equals(photosTag.getSafeCode())) {
                adapter.selectedPosition = PhotoListManager.getInstance().getPhotos().indexOf(info);
            }
        }

        Intent intent = new Intent(adapter.context, PhotoDetailsViewActivity.class);
        intent.putExtra("imagePosition", adapter.selectedPosition);
        intent.putExtra("imageList", false);
        adapter.context.startActivity(intent);
    }
}
