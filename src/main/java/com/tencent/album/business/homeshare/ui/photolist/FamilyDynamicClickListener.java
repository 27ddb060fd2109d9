package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

import com.tencent.album.common.util.DensityUtil;
import com.tencent.album.common.widget.LoadingDialog;
import com.tencent.album.component.datahelper.EventReporter;

/** 动态tab监听，点击时展示动态界面. */
class FamilyDynamicClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    FamilyDynamicClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * 如果动态列表没有加载,点击切换后加载动态列表.
     */
    @Override
    public void onClick(View v) {
        EventReporter.reportEvent(activity.getApplicationContext(), "family_dynamic_click");
        activity.isGridRefreshing = false;
        activity.adjustHeaderMargin();

        activity.emptyTipImage.setVisibility(View.GONE);
        activity.uploadPhotoButton.setVisibility(View.GONE);
        activity.photoGridView.setVisibility(View.GONE);
        activity.albumGridView.setVisibility(View.GONE);
        activity.dynamicListView.setVisibility(View.VISIBLE);

        // isLoading works as a loaded flag: the loading dialog and list are created once, until
        // the cluster switch or album tab resets it.
        if (!activity.isLoading) {
            activity.progressDialog = LoadingDialog.createLoadingDialog(activity, "", true, null);
            activity.initDynamicList();
            activity.isLoading = true;
        }
        // Top padding is reduced by headerOffset, unlike the other tabs.
        activity.dynamicListView.setPaddingTop(activity.headerHeight - activity.headerOffset, DensityUtil.dpToPx(activity.getApplicationContext(), 80.0F));
    }

}
