/*
 * Starts the album list of the current cluster for a result, so that the chosen album comes back
 * to the filtered photo list.
 */
package com.tencent.album.business.homeshare.ui.group.filterlist;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.tencent.album.business.homeshare.ui.group.AlbumListInCurrentClusterActivity;

/**
 * 批量移动的点击事件
 *
 */
class MovePhotosListener implements View.OnClickListener {

	final PhotoListAfterFilter filterActivity;
	
    MovePhotosListener(PhotoListAfterFilter filterActivity) {
    	this.filterActivity = filterActivity;
    }

	@Override
	public void onClick(View v) {
		Toast.makeText(filterActivity.getApplicationContext(), "移动照片", Toast.LENGTH_SHORT)
				.show();
		Intent intent = new Intent(filterActivity,
				AlbumListInCurrentClusterActivity.class);
		// The filtered list must match request code 4 when it handles the returned album choice.
		filterActivity.startActivityForResult(intent, 4);
	}

}
