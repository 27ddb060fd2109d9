/*
 * Updates the activity's confirm button from the selection count. A count of zero disables it with
 * the plain label; any other count enables it and appends the count, so 2 shows "确定 ( 2 )".
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

class SelectCountListener implements ImageGridAdapter.SelectCountCallback {
    final ImageListForBabyFamilyActivity activity;
    
    SelectCountListener(ImageListForBabyFamilyActivity activity) {
	this.activity = activity;
    }
    
    @Override
    public void onCountChanged(int count) {
        if (count == 0) {
            activity.uploadButton.setEnabled(false);
            activity.uploadButton.setText("确定");
        } else {
            activity.uploadButton.setEnabled(true);
            activity.uploadButton.setText("确定" + " ( " + count + " )");
        }
    }
}
