/*
 * Pull-to-refresh handler for the dynamic list, where each pull starts a cluster sync. The refresh
 * spinner is ended in FamilyDynamicActivity.handleMessage once updated dynamic data is reported.
 */
package com.tencent.album.business.homeshare.ui.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.album.business.homeshare.manager2.ClusterSyncManager;

/**
 * the refresh listener for the dynamic list
 */
class DynamicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FamilyDynamicActivity activity;

    DynamicRefreshListener(FamilyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        ClusterSyncManager.getInstance().syncCluster();
    }
}
