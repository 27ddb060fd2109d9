/*
 * Updates the grid screen's upload button from the current selection count.
 */
package com.tencent.album.business.homeshare.ui.upload.photo;

class SelectionChangeListener
    implements ImageGridAdapter.OnSelectionChangedListener {

    final SelectPhotoFromAlbumActivity activity;

    SelectionChangeListener(SelectPhotoFromAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int selectedCount) {
        // With no picks the button is disabled and shows a plain label; 3 picks enable it and give
        // "上传 ( 3 )".
        if (selectedCount == 0) {
            activity.uploadButton.setEnabled(false);
            activity.uploadButton.setText("上传");
        } else {
            activity.uploadButton.setEnabled(true);
            activity.uploadButton.setText("上传 ( " + selectedCount + " )");
        }
    }
}
