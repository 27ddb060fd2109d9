/*
 * Shows the family album's dynamic timeline in a pull-to-refresh list and opens photo details on
 * taps. onCreate builds the views, reads the current timelines from DynamicDataManager, wires a
 * TimeLineAdapter and the list listeners, and starts a cluster sync. When DynamicDataManager calls
 * updateDynamicData, an empty message goes through updateHandler. handleMessage then dismisses the
 * loading dialog, ends the refresh and reloads the adapter's timelines. A photo tap reaches
 * clickDelegate, which finds the photo's index in PhotoListManager's list and starts
 * PhotoDetailsViewActivity at that index.
 */
package com.tencent.album.business.homeshare.ui.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.business.homeshare.manager.DynamicDataManager;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.manager2.ClusterSyncManager;
import com.tencent.album.business.homeshare.ui.details.PhotoDetailsViewActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.widget.LoadingDialog;
import com.tencent.album.component.model.cluster.ClusterTimeLine;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;

/**
 * this activity shows dynamic data at family album also with the component of dynamic list view
 */
public class FamilyDynamicActivity extends Activity
        implements Handler.Callback, DynamicDataManager.DynamicDataListener,
        TimeLineAdapter.PhotoClickDelegate {
    private PullToRefreshListView dynamicListView;
    private RelativeLayout headerContainer;
    private LoadingDialog loadingDialog;
    private TimeLineAdapter adapter;
    private ArrayList<ClusterTimeLine> timeLines;
    /**
     * Delivers the messages sent by updateDynamicData to handleMessage; its pending messages are
     * dropped in onDestroy.
     */
    private WeakCallbackHandler updateHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. initViews must run before initAdapter and initListeners, which use
        // dynamicListView, and initData must run before initAdapter, which takes timeLines.
        initViews();
        initData();
        initAdapter();
        initListeners();
        ClusterSyncManager.getInstance().syncCluster();
        loadingDialog = LoadingDialog.createLoadingDialog(
                this, "", true, null);
    }

    private void initViews() {
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.family_dynamic_layout);

        dynamicListView = (PullToRefreshListView) findViewById(R.id.dynamicListView);
        headerContainer = (RelativeLayout) findViewById(R.id.headerContainerLayout);
        headerContainer.setBackgroundColor(ClusterThemeColors.getCoverColor());
    }

    private void initData() {
        updateHandler = new WeakCallbackHandler(this);
        DynamicDataManager.getInstance().addListener(this);
        timeLines = DynamicDataManager.getInstance().getTimeLines();
    }

    private void initAdapter() {
        adapter = new TimeLineAdapter(getApplicationContext(), timeLines);
        adapter.setClickDelegate(this);
        dynamicListView.setAdapter(adapter);
    }

    private void initListeners() {
        dynamicListView.setOnRefreshListener(new DynamicRefreshListener(this));
        dynamicListView.setOnLastItemVisibleListener(new DynamicLastItemListener(this));
    }

    @Override
    public void updateDynamicData() {
        // The listener call carries no data; the message only triggers handleMessage, which
        // fetches the timelines itself.
        Message msg = updateHandler.obtainMessage();
        updateHandler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        loadingDialog.dismiss();
        dynamicListView.onRefreshComplete();
        // The timelines are fetched again rather than reused, so the adapter gets whatever list
        // DynamicDataManager holds at this moment.
        timeLines = DynamicDataManager.getInstance().getTimeLines();
        adapter.setTimeLines(timeLines);
        adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing pending messages keeps handleMessage from running against
        // this activity after it is destroyed.
        DynamicDataManager.getInstance().removeListener(this);
        updateHandler.removeCallbacksAndMessages(null);
        loadingDialog.dismiss();
    }

    @Override
    public void clickDelegate(PhotoInfo photo) {
        // Example: with photo IDs [a, b, c], tapping b gives position 1, while an unknown ID ends
        // the loop at 3, which becomes 0. An empty list also gives 0.
        ArrayList<PhotoInfo> list
                = PhotoListManager.getInstance().getPhotoListInfo().getPhotoInfos();
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            if (photo.getPhotoId().equals(list.get(i).getPhotoId())) {
                break;
            }
        }
        // fall back to the first photo when it is not in the list
        if (i >= list.size()) {
            i = 0;
        }
        Intent intent = new Intent(this, PhotoDetailsViewActivity.class);
        // Only the index and a flag are passed; the details activity gets no photo list through
        // the intent.
        intent.putExtra("imagePosition", i);
        intent.putExtra("imageList", true);
        startActivity(intent);
    }
}
