package com.tencent.album.business.homeshare.ui.details;

import android.os.Message;

import com.tencent.album.component.datahelper.CommentDataManager;
import com.tencent.album.component.model.cluster.CommentData;

import java.util.ArrayList;

/**
 * Appends the loaded comments to the existing list on the handler's thread, without clearing it,
 * then sends the list. A null list sends nothing.
 */
class CommentLoadTask implements Runnable {
    final CommentListActivity activity;
    CommentLoadTask(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final ArrayList<CommentData> list = CommentDataManager.getInstance().getCommentList(
                activity.photoIdSafe);
        if (list != null) {
            activity.activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (CommentData newData : list) {
                        activity.comments.add(newData);
                    }
                    Message msg = activity.activityHandler.obtainMessage();
                    msg.obj = activity.comments;
                    activity.activityHandler.sendMessage(msg);
                }
            });
        }
    }
}
