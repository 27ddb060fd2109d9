/*
 * Returns the tapped album's code to the calling screen as an OK result under the key albumCode,
 * then closes the picker.
 */
package com.tencent.album.business.homeshare.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**.
 * activity to list item listener
 */

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumListInCurrentClusterActivity activity;

    AlbumItemClickListener(AlbumListInCurrentClusterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Position maps straight to activity.albums because that same list backs the AlbumAdapter
        // shown in the list view.
        intent.putExtra("albumCode", activity.albums
                .get(position).getAlbumCode());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
