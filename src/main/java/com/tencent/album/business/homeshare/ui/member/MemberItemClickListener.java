/*
 * Routes taps in the member list. The final position opens the invite sheet. Any other position is
 * stored in activity.selectedPosition and, if canEditMember allows, opens the member action sheet.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;
import android.widget.AdapterView;

    class MemberItemClickListener implements AdapterView.OnItemClickListener {
        final ClusterMemberManagerActivity activity;

        MemberItemClickListener(ClusterMemberManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //判断是否到了最后一项
            if (position == activity.clusterData.getUsers().size() -1) {
                activity.showInviteSheet();
            } else {
                //记录选中的成员
                activity.selectedPosition = position;
                // selectedPosition is set even when editing is not allowed. The remove listener
                // and the remove handler read it later.
                if (activity.canEditMember()) {
                    activity.showMemberActionSheet();
                }
            }
        }
    }
