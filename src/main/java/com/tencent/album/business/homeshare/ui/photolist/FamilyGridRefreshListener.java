/*
 * Pull-to-refresh handler for a grid. A downward pull sets the release label, submits a photo list
 * sync task for the current app cluster id to PhotoListManager, ends the refresh on the activity's
 * albumGridView and then sets the pull label. An upward pull does nothing.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager2.PhotoListManager;
import com.tencent.album.business.homeshare.task.PhotoListSyncTask;

/** 相册刷新监听. */
class FamilyGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final PhotoListActivity activity;

    FamilyGridRefreshListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * 同步后重载本地相册.
     *
     * @param refreshView 下拉刷新界面
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<GridView> refreshView) {

        // The pull label set at the end of this same call overwrites this label.
        activity.refreshTextView.setText(activity.getResources().getString(R.string.my_release_to_done_refresh));

        PhotoListManager.getInstance().submitPhotoList(
                new PhotoListSyncTask(MainApplication.getAppClusterId()));
        // Called right after the task is submitted, not from a sync callback.
        activity.albumGridView.onRefreshComplete();

        String label = activity.getResources().getString(R.string.my_pull_to_refresh);
        activity.refreshTextView.setText(label);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
    }

}
