/*
 * Lets the user join a shared cluster either by typing an invite code on a child screen or by
 * scanning a QR code. The invite-code screen joins on its own and returns RESULT_OK, after which
 * this screen opens the photo list. A scanned code is sent to the cluster member manager from here
 * instead. Its reply reaches handleMessage through the weak callback handler, which stores the
 * cluster ids and opens the photo list on success, or shows a toast on failure.
 */
package com.tencent.album.business.homeshare.ui.joincluster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.task.manager.ClusterMemberManager;

/**
 * 加入集群的类型选择
 *
 */
public class JoinClusterTypeChoice extends Activity implements Handler.Callback {

    /**
     * Must equal the code 1 that OpenInviteCodeListener passes; OpenQrScanListener passes 2, which
     * matches REQUEST_QR_CODE.
     */
    private final int REQUEST_INVITE_CODE = 1;

    private final int REQUEST_QR_CODE = 2;
    
    private WeakCallbackHandler joinHandler;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INVITE_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    Intent intent = new Intent(JoinClusterTypeChoice.this, PhotoListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();
                    // finish() does not end this method, so the settings are still written after
                    // it.
                    saveSettings();
                }
                break;
            case REQUEST_QR_CODE:
                // 处理扫描结果
                if (resultCode == RESULT_OK) {
                    // The scanned text is used as the invite code, and the join reply is delivered
                    // to handleMessage.
                    String qrCode = data.getStringExtra("QR_result");
                    ClusterMemberManager.getInstance().joinWithInviteCode(qrCode,
                            joinHandler);
                    // The settings are saved as soon as the scan request is sent, before its reply
                    // is known.
                    saveSettings();
                }
                break;
            default:
                ;
        }
    }

    /**
     * Writes three flags to the "setting" preference file, each with its own asynchronous apply.
     */
    private void saveSettings() {
        SharedPreferences joinDynamicGuide = getApplicationContext().getSharedPreferences("setting",
                Context.MODE_PRIVATE);
        joinDynamicGuide.edit().putBoolean("age", false).apply();
        
        joinDynamicGuide.edit().putBoolean("init", true).apply();

        joinDynamicGuide.edit().putBoolean("OldManModel", true).apply();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.join_album_guide);
        joinHandler = new WeakCallbackHandler(this);
        ImageView joincodeView = (ImageView) findViewById(R.id.joinWithCode);
        joincodeView.setOnClickListener(new OpenInviteCodeListener(this));
        ImageView joinQRView = (ImageView) findViewById(R.id.joinWithQR);
        joinQRView.setOnClickListener(new OpenQrScanListener(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A non-null obj carries the joined cluster's data; a null obj means the join failed.
        if (msg.obj != null) {
            ClusterMemberData clusterMemberData = (ClusterMemberData)msg.obj;
            MainApplication.setAppClusterId(clusterMemberData.getSafeCode());
            MainApplication.setClusterDigitalId(clusterMemberData.getClusterId());

            Intent intent = new Intent(JoinClusterTypeChoice.this, PhotoListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            setResult(Activity.RESULT_OK);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getApplicationContext(), R.string.join_cluster_fail, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
