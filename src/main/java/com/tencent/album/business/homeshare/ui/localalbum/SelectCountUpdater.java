/*
 * Mirrors the selection count on the activity's upload button: zero disables it with the plain
 * label, any other count enables it and appends the count, so 3 gives "上传 ( 3 )".
 */
package com.tencent.album.business.homeshare.ui.localalbum;

class SelectCountUpdater implements PhotoGridAdapter.SelectCountListener {
    final LocalPhotoSelectBaseActivity activity;

    SelectCountUpdater(LocalPhotoSelectBaseActivity a) {
        activity = a;
    }

    @Override
    public void onSelectCountChanged(int selectCount) {
        if (selectCount == 0) {
            activity.uploadButton.setEnabled(false);
            activity.uploadButton.setText("上传");
        } else {
            activity.uploadButton.setEnabled(true);
            activity.uploadButton.setText("上传" + " ( " + selectCount + " )");
        }
    }
}
