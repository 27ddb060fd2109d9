/*
 * Shows the current cluster's photos grouped by face. onCreate sets the title and item listener,
 * then submits FaceGroupLoader to the shared executor. The loader posts its results back through
 * handler, and handleMessage hides the loading animation and either shows a short description or
 * builds a GroupAdapter from the groups.
 */
package com.tencent.album.business.homeshare.ui.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.adapter.GroupAdapter;
import com.tencent.album.business.homeshare.ui.basewidget.ViewFrameBaseActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class FaceGroupActivity extends ViewFrameBaseActivity implements Handler.Callback {
    /**.
     * adapter
     */
    private GroupAdapter adapter;

    /**
     * FaceGroupItemClickListener reads this by row position, so it must stay the list that backs
     * the current adapter.
     */
    ArrayList<ArrayList<PhotoInfo>> photoGroups;

    /**.
     * 处理UI线程请求.
     */
    WeakCallbackHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        startLoadingAnimation();
    }

    private void initViews() {
        // The handler must exist before the loader is submitted, since the loader posts its
        // results through it.
        handler = new WeakCallbackHandler(this);
        //设置标题名称
        setContentItemClickListener(new FaceGroupItemClickListener(this));
        setHeaderTitle(getApplicationContext().getString(R.string.face_group));
    }

    private void startLoadingAnimation() {
        ExecutorManager.getInstance().submit(new FaceGroupLoader(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        hideLoadingAnimation();
        if (msg.obj == null) {
            setDescription(getApplicationContext().getString(R.string.less_face));
        } else {
            HashMap<String, Object> responseObject = (HashMap<String, Object>) msg.obj;
            // Each message is handled on its own, so a cached result followed by a fresh one
            // rebuilds the adapter from the later list.
            photoGroups = (ArrayList<ArrayList<PhotoInfo>>) responseObject.get("dataArray");
            adapter = new GroupAdapter(photoGroups, this);
            setContentAdapter(adapter);
        }
        return true;
    }
}
