/*
 * Base screen that lists local photo albums in a grid. onCreate registers the activity with
 * MainApplication, builds a title-less layout, queries the albums through MediaStoreQuery and
 * binds them to an ImageBucketAdapter. onDestroy unregisters it. Subclasses read the loaded list
 * through getBucketList and attach a click handler with setItemClickListener, and both only work
 * after super.onCreate.
 */
package com.tencent.album.business.homeshare.ui.upload.base;

import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.component.media.MediaStoreQuery;
import com.tencent.album.component.model.datamodel.ImageBucket;

import java.util.List;

/**
 * description: Base Album Activity.
 * 显示本地相册列表界面
 */
public class LocalImageBucketListActivity extends BaseActivity {

    private GridView gridView;
    private MediaStoreQuery bucketLoader;
    private ImageBucketAdapter bucketAdapter;

    private List<ImageBucket> bucketList;

    @Override
    protected void onCreate(Bundle bundle) {
        MainApplication.getInstance().addActivity(this);
        super.onCreate(bundle);
        initViews();
        initData();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_local_bucketlist);

        gridView = (GridView) findViewById(R.id.localalbumgridview);
    }

    private void initData() {
        bucketLoader = new MediaStoreQuery(getApplicationContext());
        // The query runs inside onCreate, so the screen appears only after the album list has been
        // built.
        bucketList = bucketLoader.getBuckets(false); // 加载相册列表
        bucketAdapter = new ImageBucketAdapter(this, bucketList);
        gridView.setAdapter(bucketAdapter);
    }

    /**
     * A null adapter is ignored. Any other adapter replaces the default bucket adapter on the same
     * grid.
     */
    protected void setAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Returns the same list the adapter displays, so a grid position is a valid index into it.
     */
    protected List<ImageBucket> getBucketList() {
        return bucketList;
    }

    protected void setItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listener != null) {
            gridView.setOnItemClickListener(listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().removeActivity(this);
    }
}
