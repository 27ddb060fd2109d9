/*
 * Closes the member manager activity's confirmDialog when clicked. The dialog must already exist
 * on the activity by the time the listener fires.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

    class DismissDialogClickListener implements View.OnClickListener {
        final ClusterMemberManagerActivity activity;

        DismissDialogClickListener(ClusterMemberManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.confirmDialog.dismiss();
        }
    }
