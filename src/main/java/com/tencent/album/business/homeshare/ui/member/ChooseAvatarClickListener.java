/*
 * Opens the avatar picker screen for a result. The reply comes back to the member manager
 * activity's onActivityResult under its REQUEST_ALBUM code, which keeps it apart from the camera
 * request.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.content.Intent;
import android.view.View;

import com.tencent.album.business.homeshare.ui.upload.avatar.AvatarBucketListActivity;

    class ChooseAvatarClickListener implements View.OnClickListener{
        final ClusterMemberManagerActivity activity;

        ChooseAvatarClickListener(ClusterMemberManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, AvatarBucketListActivity.class);
            activity.startActivityForResult(intent, activity.REQUEST_ALBUM);
        }
    }
