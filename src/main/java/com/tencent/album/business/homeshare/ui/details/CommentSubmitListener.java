/*
 * Click handler that sends a typed comment. It hides the keyboard, stores the trimmed text in
 * activity.inputText, clears the field and hands a CommentAddTask to the executor, which reads
 * that stored text.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.view.View;
import android.widget.Toast;

import com.tencent.album.component.datahelper.ExecutorManager;

class CommentSubmitListener implements View.OnClickListener {
    final CommentListActivity activity;
    CommentSubmitListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        /* 点击完成后，隐藏输入法 */
        activity.hideKeyboard();
        if (!activity.commentEditText.getText().toString().equals("")) {
            activity.inputText = activity.commentEditText.getText().toString().trim();
            // Input of only spaces passes the check above but trims to empty, so it gets the
            // toast. Truly empty input returns with no message.
            if (activity.inputText.equals("")) {
                Toast.makeText(activity.getApplicationContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            /* 清空 EditText 中的内容 */
            activity.commentEditText.setText("");
            /* 后台添加评论 */
            ExecutorManager.getInstance().submit(new CommentAddTask(this));
        }
    }
}
