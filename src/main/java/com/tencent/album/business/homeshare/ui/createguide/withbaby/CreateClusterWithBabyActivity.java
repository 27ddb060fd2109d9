/*
 * Sets up the shared creation screen for a family with a baby: a baby-name prompt, the birth-date
 * row and a continue button. Tapping continue shows progress and asks ClusterCreator to create a
 * child-type cluster stamped with createTime; the result comes back to handleMessage through
 * progressHelper. On success the cluster ids are stored app-wide and a photo-list sync is
 * submitted. The cluster is also set as this screen's RESULT_OK data, SelectBabyPhotoActivity is
 * opened with the name and cluster, and this screen finishes.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager2.PhotoListManager;
import com.tencent.album.business.homeshare.task.PhotoListSyncTask;
import com.tencent.album.business.homeshare.ui.createguide.BaseCreateClusterActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.common.photodataenums.QB_EM_CLUSTER_TYPE;
import com.tencent.album.component.datahelper.cluster.ClusterCreator;
import com.tencent.album.component.datahelper.cluster.CreateClusterResultEnum;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.network.SessionManager;

/**
 * 启动创建家庭流程窗口
 *
 */

public class CreateClusterWithBabyActivity extends BaseCreateClusterActivity implements Handler.Callback, View.OnClickListener {

    private String clusterName;
    long createTime;
    private WeakCallbackHandler progressHelper;
    private ClusterData clusterData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has inflated the layout and looked up the views, which
        // the inherited setters depend on.
        initViews();

    }


    private void initViews() {
        // Seconds since the epoch, taken once when the screen opens (for example 12345678 ms gives
        // 12345). Every create attempt from this screen sends this same value.
        createTime = System.currentTimeMillis() / 1000;
        setCreateButton(this.getApplicationContext().getString(R.string.click_continue), this);
        setCreateButtonTextColor(Color.rgb(67, 208, 248));
        setNameHintText(this.getApplicationContext().getString(R.string.input_baby_name));
        showBirthViews();
        setTitleText("宝宝信息");
        // setNameHint hides the label that setNameHintText filled just above, so the prompt ends
        // up only inside the edit field.
        setNameHint(this.getApplicationContext().getString(R.string.input_baby_name));
        setBabyBirthClickListener(new BirthdayClickListener(this));
        progressHelper = new WeakCallbackHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        showProgress();
        // The name is read at click time, and every click sends a new create request.
        clusterName = getClusterName();
        ClusterCreator.getInstance().createClusterWithTime(clusterName, progressHelper, QB_EM_CLUSTER_TYPE.CT_HAS_CHILD, createTime);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // The progress dialog is dismissed for every reply, whatever its outcome.
        dismissProgress();
        // The creator reports an empty name through its own what code. That case gets a specific
        // toast and nothing else.
        if (msg.what == CreateClusterResultEnum.EmptyName.getValue()) {
            Toast.makeText(this.getApplicationContext(), R.string.fail_input_cluster_name, Toast.LENGTH_LONG).show();
            return true;
        }
        if (msg.obj != null) {
            clusterData = (ClusterData) msg.obj;
            if (clusterData == null) {
                Toast.makeText(this.getApplicationContext(), R.string.fail_create, Toast.LENGTH_LONG).show();
            } else {
                // The ids are stored before the sync task is built, because the task is
                // constructed from getAppClusterId.
                MainApplication.setAppClusterId(clusterData.getSafeCode());
                MainApplication.setClusterDigitalId(clusterData.getClusterId());
                PhotoListManager.getInstance().submitPhotoList(new PhotoListSyncTask(MainApplication.getAppClusterId()));

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("cluster", clusterData);
                intent.putExtras(bundle);
                // The result is set before finish, so FamilyMemberState receives the cluster and
                // forwards it.
                this.setResult(RESULT_OK, intent);


                Intent intentSelectPhoto = new Intent(CreateClusterWithBabyActivity.this, SelectBabyPhotoActivity.class);
                intentSelectPhoto.putExtra("name", clusterName);
                intentSelectPhoto.putExtra("clusterData", clusterData);
                startActivity(intentSelectPhoto);

                finish();
            }
        } else if (!SessionManager.getInstance().isEnabled()) {
            Toast.makeText(this.getApplicationContext(), R.string.net_inavailable, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.getApplicationContext(), R.string.net_unknown_exception, Toast.LENGTH_LONG).show();
        }
        return true;
    }

}
