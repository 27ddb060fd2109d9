/*
 * Opens the family member screen with request code 2, which JoinOrCreateCluster's onActivityResult
 * reads as a create request; a RESULT_OK there leads on to the photo list.
 */
package com.tencent.album.business.homeshare.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.createguide.FamilyMemberState;

/**
 * 新建事件的监听处理
 */
class CreateClusterClickListener implements View.OnClickListener{
    final JoinOrCreateCluster cluster;
    CreateClusterClickListener(JoinOrCreateCluster cluster){
        this.cluster = cluster;
    }

    @Override
    public void onClick(View v) {
        Intent createIntent = new Intent(cluster, FamilyMemberState.class);
        cluster.startActivityForResult(createIntent, 2);

    }
}
