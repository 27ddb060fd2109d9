/*
 * Reports a cover-upload click event, then builds an action sheet on the activity offering camera
 * capture, album pick and cancel, and shows it dimmed at the bottom of the window. Both option
 * listeners receive this listener, through which they reach the activity.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.view.Gravity;
import android.view.View;

import com.tencent.album.R;
import com.tencent.album.common.widget.ActionSheet;
import com.tencent.album.component.datahelper.EventReporter;

/**
 * Class "修改封面"按钮点击事件
 */
class FamilyCoverClickListener implements View.OnClickListener {
    final PhotoListActivity activity;

    FamilyCoverClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EventReporter.reportEvent(activity.getApplicationContext(), "family_cover_upload_click");
        activity.actionSheet = new ActionSheet(activity.getApplicationContext());
        // showDimmed runs before the items are added, and showAtLocation runs after them.
        activity.actionSheet.showDimmed(activity);
        // The sheet is kept in activity.actionSheet. The cancel entry has a null listener.
        activity.actionSheet.addItem("拍照上传家庭封面", new CameraCaptureClickListener(this));
        activity.actionSheet.addItem("从相册选择家庭封面", new AlbumPickClickListener(this));
        activity.actionSheet.addItem(activity.getResources().getString(R.string.cancel), null);
        activity.actionSheet.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
