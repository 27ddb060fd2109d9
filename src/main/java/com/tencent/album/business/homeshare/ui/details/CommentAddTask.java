package com.tencent.album.business.homeshare.ui.details;

import android.os.Message;

import com.tencent.album.component.datahelper.CommentDataManager;
import com.tencent.album.component.model.cluster.CommentData;

/**
 * Runs on the executor. On success it appends the new comment to the shared list on the handler's thread and sends the
 * whole list to the handler (what left at 0); on a null result nothing is sent.
 */
class CommentAddTask implements Runnable {
    final CommentSubmitListener submitter;
    CommentAddTask(CommentSubmitListener submitter) {
        this.submitter = submitter;
    }

    @Override
    public void run() {
        final CommentData newComment = CommentDataManager.getInstance().addComment(
                submitter.activity.photoIdSafe, submitter.activity.inputText);
        if (newComment != null) {
            submitter.activity.activityHandler.post(new Runnable() {
                @Override
                public void run() {
                    /* 在评论列表后添加这条新添的评论 */
                    submitter.activity.comments.add(newComment);
                    /* 发消息给 handler */
                    Message msg = submitter.activity.activityHandler.obtainMessage();
                    msg.obj = submitter.activity.comments;
                    submitter.activity.activityHandler.sendMessage(msg);
                }
            });
        }
    }
}
