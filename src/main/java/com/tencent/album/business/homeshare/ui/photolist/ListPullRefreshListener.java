/*
 * Pull-to-refresh handler for a list. It resets the refresh label, starts a cluster sync through
 * ClusterSyncManager and posts a message with what 40 to the activity's mainHandler.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager2.ClusterSyncManager;

/** 下拉刷新监听. */
class ListPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final PhotoListActivity activity;

    ListPullRefreshListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = activity.getResources().getString(R.string.my_pull_to_refresh);
        activity.refreshTextView.setText(label);
        //刷新群列表，走同步流程
        ClusterSyncManager.getInstance().syncCluster();
        // obtainMessage takes a Message from the pool that already targets mainHandler.
        Message msg = activity.mainHandler.obtainMessage();
        msg.what = 40;
        activity.mainHandler.sendMessage(msg);
    }
}
