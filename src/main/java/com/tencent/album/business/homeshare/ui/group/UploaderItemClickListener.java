/*
 * Opens the filtered photo list, with uploading turned off, for the uploader group at the tapped
 * grid position.
 */
package com.tencent.album.business.homeshare.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.business.homeshare.ui.group.filterlist.PhotoListAfterFilter;

/**.
 * 成员分组点击监听事件
 */

class UploaderItemClickListener implements AdapterView.OnItemClickListener {

    final UploaderGroupActivity activity;

    UploaderItemClickListener(UploaderGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击某个分组将新开启列表页面,显示该分组的所有图片.
        if (activity.uploaderGroups.containsKey(activity.sortedUploaderCuids.get(position))) {
            Intent intent = new Intent(activity, PhotoListAfterFilter.class);
            String cuidTemp = activity.sortedUploaderCuids.get(position);
            // 列表页只读 PhotoListManager 里的照片, 与人脸分组一样先放进去.
            PhotoListManager.getInstance().setPhotos(activity.uploaderGroups.get(cuidTemp).getPhotoInfos());
            // Every group was created holding one photo, so get(0) exists; that photo's uploader
            // remark becomes the list title.
            intent.putExtra("userName", activity.uploaderGroups.get(cuidTemp).getPhotoInfos()
                    .get(0).getUploader().getRemark());
            // Uploading is disabled here, the same as for the face-group list.
            intent.putExtra("allowUpload", false);
            activity.startActivity(intent);
        }
    }
}
