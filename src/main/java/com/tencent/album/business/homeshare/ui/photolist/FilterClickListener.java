/*
 * Opens PhotoListAfterFilter and passes the activity's userName under the "userName" extra, so the
 * filter screen starts from that user.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.group.filterlist.PhotoListAfterFilter;

/**
 * Class 点击筛选照片的事件
 */
class FilterClickListener implements View.OnClickListener {
    final ClusterPhotoTimeLineActivity activity;

    FilterClickListener(ClusterPhotoTimeLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoListAfterFilter.class);
        intent.putExtra("userName", activity.userName);
        activity.startActivity(intent);
    }
}
