/*
 * Handles the confirm button of the face recommendation dialog. For each selected face group
 * index, it looks up every photo of that group in faceGroups and resolves it to a path through
 * localAlbumLoader. Each path goes into CameraPhotoCache's path map with an empty value. After
 * that it switches the cache to the asset library, clears the selection, dismisses the dialog and
 * opens the invite dialog.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.View;

import java.util.ArrayList;

import com.tencent.album.component.datahelper.cache.CameraPhotoCache;

/** 删除照片监听. */
class DeletePhotosClickListener implements View.OnClickListener {

    final PhotoListActivity activity;

    DeletePhotosClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    /**
     * 删除选择照片监听.
     */
    @Override
    public void onClick(View v) {
        for (Integer itemPos : activity.selectedFaceIndexes) {
            // Each selected index must be a valid position in faceGroups, or get throws.
            ArrayList<String> faceGroup = activity.faceGroups.get(itemPos);
            for (String photo : faceGroup) {
                String photoPath = activity.localAlbumLoader.getPath(photo);
                CameraPhotoCache.getInstance().getPathMap().put(photoPath, "");
            }
        }
        CameraPhotoCache.getInstance().switchToAssetLibrary();
        // The selection is cleared only after the loop, so the loop never modifies the collection
        // it is iterating.
        activity.selectedFaceIndexes.clear();
        activity.faceRecommendDialog.dismiss();
        activity.showInviteDialog();
    }

}
