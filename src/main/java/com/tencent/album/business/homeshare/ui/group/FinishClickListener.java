/*
 * Closes the album picker without setting a result, so the caller receives the default canceled
 * result.
 */
package com.tencent.album.business.homeshare.ui.group;

import android.view.View;

/**.
 * cancel --> finish
 */

class FinishClickListener implements View.OnClickListener {

    final AlbumListInCurrentClusterActivity activity;

    FinishClickListener(AlbumListInCurrentClusterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
