/*
 * Routes a tap in the photo list screen's album grid by position. Position 0 opens all photos in
 * the filtered list and position 1 opens face groups. The position equal to albumDatas' size opens
 * album creation, and any other position opens the albumDatas entry at that index. Every branch
 * first sets the app-wide album code and PhotoListManager's photo list.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.MainApplication;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.ui.group.FaceGroupActivity;
import com.tencent.album.business.homeshare.ui.group.filterlist.PhotoListAfterFilter;
import com.tencent.album.common.photodataenums.EM_ALBUM_TYPE;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoListActivity activity;

    AlbumItemClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            MainApplication.setAlbumCode(null);
            Intent intent = new Intent(activity, PhotoListAfterFilter.class);
            intent.putExtra("userName", "全部照片");

            // Only this branch passes photos on; the other branches set PhotoListManager's list to
            // null.
            PhotoListManager.getInstance().setPhotos(activity.currentPhotoInfo.getPhotoInfos());
            activity.startActivity(intent);
        } else if (position == 1) {
            MainApplication.setAlbumCode(null);

            PhotoListManager.getInstance().setPhotos((ArrayList<PhotoInfo>) null);
            Intent intent = new Intent(activity, FaceGroupActivity.class);
            activity.startActivity(intent);
        } else if (position == activity.albumDatas.size()) {
            MainApplication.setAlbumCode(null);
            PhotoListManager.getInstance().setPhotos((ArrayList<PhotoInfo>) null);
            Intent intent = new Intent(activity, CreateAlbumActivity.class);
            intent.putExtra("theme", false);
            // CreateAlbumActivity returns RESULT_OK with the new album in the "album" extra, and
            // the photo list activity receives it under request code 279.
            activity.startActivityForResult(intent, 279);
        } else {
            MainApplication.setAlbumCode(activity.albumDatas.get(position).getAlbumCode());
            Intent intent;
            // Child-theme albums open the timeline screen, which reads the "userName" and "album"
            // extras put below. Other album types open the filtered list.
            if (activity.albumDatas.get(position).getAlbumType() == EM_ALBUM_TYPE.AT_CHILD_THEME.swigValue()) {
                intent = new Intent(activity, ClusterPhotoTimeLineActivity.class);
            } else {
                intent = new Intent(activity, PhotoListAfterFilter.class);
            }
            intent.putExtra("userName", activity.albumDatas.get(position).getTitle());
            intent.putExtra("album", activity.albumDatas.get(position));
            PhotoListManager.getInstance().setPhotos((ArrayList<PhotoInfo>) null);
            activity.startActivity(intent);
        }
    }
}
