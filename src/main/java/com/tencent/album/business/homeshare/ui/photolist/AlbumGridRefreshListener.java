/*
 * Pull-to-refresh handler for a grid. A downward pull submits a photo list sync task for the
 * current app cluster id to PhotoListManager, ends the refresh on the activity's photoGridView and
 * puts the pull label back on refreshTextView. An upward pull does nothing.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager2.PhotoListManager;
import com.tencent.album.business.homeshare.task.PhotoListSyncTask;

/** 群相册刷新监听. */
class AlbumGridRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final PhotoListActivity activity;

    AlbumGridRefreshListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * 刷新群图片列表.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<GridView> refreshView) {
        PhotoListManager.getInstance().submitPhotoList(
                new PhotoListSyncTask(MainApplication.getAppClusterId()));
        // onRefreshComplete is called right after the task is submitted, not from a sync callback.
        activity.photoGridView.onRefreshComplete();

        String label = activity.getResources().getString(R.string.my_pull_to_refresh);
        activity.refreshTextView.setText(label);
    }

    /**
     * Empty, so pulling up starts no load.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
    }

}
