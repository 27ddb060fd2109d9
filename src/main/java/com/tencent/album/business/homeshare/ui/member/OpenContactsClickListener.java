/*
 * Click handler that ignores the clicked view and has the member-management activity open the
 * contacts flow through openContacts.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.view.View;

class OpenContactsClickListener implements View.OnClickListener {

    final ClusterMemberManagerActivity activity;

    OpenContactsClickListener(ClusterMemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openContacts();
    }
}
