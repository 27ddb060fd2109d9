/*
 * Handles the reply to a member-removal request. A null reply, a non-zero iRet and a success each
 * get their own toast, and only a success changes the member list and refreshes it.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.album.R;
import com.tencent.album.component.model.netmodel.RemoveClusterMemberRsp;

    class RemoveMemberHandler extends Handler {
        final ClusterMemberManagerActivity activity;

        RemoveMemberHandler(ClusterMemberManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            RemoveClusterMemberRsp removeRsp = (RemoveClusterMemberRsp)msg.obj;

            // Casting a null obj yields null, so both checks catch the same case.
            if(msg.obj == null || removeRsp == null){
                Toast.makeText(activity.getApplicationContext(), R.string.del_member_fail, Toast.LENGTH_SHORT).show();
            }else {
                if (removeRsp.getiRet() != 0) {
                    Toast.makeText(activity.getApplicationContext(), R.string.toast_author, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.del_member_success, Toast.LENGTH_SHORT).show();

                    // selectedPosition is an int, so this removes by index. The selection must
                    // still point at the removed member when the reply arrives.
                    activity.clusterData.getUsers().remove(activity.selectedPosition);
                    activity.refreshMemberList();
                }
            }
        }
    }
