/*
 * Opens the filtered photo list for one face group, with uploading turned off.
 */
package com.tencent.album.business.homeshare.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.ui.group.filterlist.PhotoListAfterFilter;

/**.
 * listview click listener.
 */
class FaceGroupItemClickListener implements AdapterView.OnItemClickListener {

    final FaceGroupActivity activity;

    FaceGroupItemClickListener(FaceGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PhotoListAfterFilter.class);
        // The chosen group is put into the PhotoListManager singleton before the activity starts,
        // since the intent carries only the title and the upload flag.
        PhotoListManager.getInstance().setPhotos(activity.photoGroups.get(position));
        // Row position is zero-based, so the first row is titled 第1组.
        intent.putExtra("userName", "第" + (position + 1) + "组");
        intent.putExtra("allowUpload", false);
        activity.startActivity(intent);
    }
}
