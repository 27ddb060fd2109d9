/*
 * Handles a tap in the cluster list. The row at index clusterDatas.size(), one past the last
 * cluster, is ignored. Any other row switches the app to that cluster: the UI goes back to the
 * photo tab, and the cluster's safe code and numeric id are written into MainApplication. The
 * image LRU cache and the album code are cleared, a photo list sync is submitted for the new
 * cluster, the adapter marks the row as selected and the drag layout closes.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager2.PhotoListManager;
import com.tencent.album.business.homeshare.task.PhotoListSyncTask;
import com.tencent.album.common.util.DensityUtil;

/** 群切换监听. */
class ClusterSwitchClickListener implements AdapterView.OnItemClickListener {

    final PhotoListActivity activity;

    ClusterSwitchClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击切换群.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 点击UI切换家庭
        if (position == activity.clusterDatas.size()) {
            // 点击列表末项，不进行任何处理
            return;
        }

        // Clearing isLoading makes the dynamic tab reload its list for the new cluster.
        activity.photosRadioButton.setChecked(true);
        activity.isLoading = false;
        activity.adjustHeaderMargin();

        activity.uploadPhotoButton.setVisibility(View.VISIBLE);
        activity.photoGridView.setVisibility(View.VISIBLE);
        activity.dynamicListView.setVisibility(View.GONE);
        activity.albumGridView.setVisibility(View.GONE);
        // Uses the same padding as the album tab: headerHeight and 80 dp in pixels.
        activity.photoGridView.setPaddingTop(activity.headerHeight, DensityUtil.dpToPx(activity.getApplicationContext(), 80.0F));

        // 设置群标识，标示新打开的群
        MainApplication.setAppClusterId(activity.clusterDatas.get(position).getSafeCode());
        MainApplication.setClusterDigitalId(activity.clusterDatas.get(position).getClusterId());
        MainApplication.setNeedSwitchCluster(true);
        MainApplication.setStartPushType(0);

        // 清除缓存和状态
        MainApplication.getLruCache().evictAll();
        // The album code and the cover image are reset, together with the cache eviction above,
        // before the sync for the new cluster is submitted.
        MainApplication.setAlbumCode(null);
        activity.familyCoverImage.setImageResource(R.drawable.default_cover);

        // 切换群,更新群图片列表
        PhotoListManager.getInstance().submitPhotoList(
                new PhotoListSyncTask(MainApplication.getAppClusterId()));

        // 更新群列表, 添加被选择项
        activity.clusterListAdapter.setSelectedPosition(position);
        // Redraws the list so the new selected position shows.
        activity.clusterListAdapter.notifyDataSetChanged();

        // 收起dragLayout
        activity.dragLayout.close();
    }

}
