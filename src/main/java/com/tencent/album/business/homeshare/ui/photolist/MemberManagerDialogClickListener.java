/*
 * Starts ClusterMemberManagerActivity from the invite dialog and then dismisses that dialog.
 * Unlike MemberManagerClickListener, it passes no clusterName extra and asks for no result.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.member.ClusterMemberManagerActivity;

/** 群成员弹框点击监听. */
class MemberManagerDialogClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    MemberManagerDialogClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, ClusterMemberManagerActivity.class);

        activity.startActivity(intent);

        activity.inviteDialog.dismiss();
    }
}
