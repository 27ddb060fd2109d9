/*
 * Opens the join-type choice screen with request code 1; when it returns RESULT_OK,
 * JoinOrCreateCluster finishes without opening another screen.
 */
package com.tencent.album.business.homeshare.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.joincluster.JoinClusterTypeChoice;

/**
 * 加入事件的监听等处理
 *
 */
class JoinClusterClickListener implements View.OnClickListener{

    final JoinOrCreateCluster cluster;
    JoinClusterClickListener(JoinOrCreateCluster cluster){
        this.cluster = cluster;
    }

    @Override
    public void onClick(View v) {
        Intent joinIntent = new Intent(cluster, JoinClusterTypeChoice.class);
        cluster.startActivityForResult(joinIntent, 1);
    }
}
