/*
 * Opens ClusterMemberManagerActivity for a result with request code 32. It passes the cluster name
 * currently shown in clusterNameView as the clusterName extra.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.member.ClusterMemberManagerActivity;

/** 群成员管理监听. */
class MemberManagerClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    MemberManagerClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ClusterMemberManagerActivity.class);
        // 添加群名称
        intent.putExtra("clusterName", activity.clusterNameView.getText().toString());
        // The result comes back to the activity's onActivityResult with request code 32.
        activity.startActivityForResult(intent, 32);
    }
}
