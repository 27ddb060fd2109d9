/*
 * Copies the photo list's drag layout state into the activity's isRootScreen: false while the
 * layout is open, true once it closes. Each close also reads flags from the "setting" preferences.
 * These decide whether to do a one-time refresh with a hint, and whether to hide two buttons.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tencent.album.common.widget.DragLayout;

class DragStateListener implements DragLayout.DragListener {

    final PhotoListActivity activity;

    DragStateListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrag(float p) {

    }

    @Override
    public void onOpen() {
        activity.isRootScreen = false;
    }

    @Override
    public void onClose() {
        activity.isRootScreen = true;
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);

        boolean ageState = sp.getBoolean("age", false);

        boolean flag = sp.getBoolean("init", false);
        // Example: age true, isDialogShowing false and init true give a refresh and the hint, then
        // init is set to false, so later closes skip both.
        if ((activity.isDialogShowing != ageState) && flag) {
            activity.dragLayout.refresh();
            activity.showLongPressHint();
            sp.edit().putBoolean("init", false).apply();
        }
        if (ageState) {
            // INVISIBLE keeps the buttons' layout space while hiding them.
            activity.changeClusterButton.setVisibility(View.INVISIBLE);
            activity.clusterMemberManageButton.setVisibility(View.INVISIBLE);
        }
    }

}
