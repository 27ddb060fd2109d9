/*
 * Shows the comments for one photo, named by the "photoIdSafe" intent extra, and lets the user
 * send a new one. onCreate reads the extra and makes the handler, inflates the views, wires the
 * send button, submits CommentLoadTask to ExecutorManager and then builds the adapter, in that
 * order. The load task and the submit listener are both given this activity. handleMessage
 * refreshes the list when a message carries a non-null obj. Pressing back returns the current
 * comment count to the caller.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.Window;
import android.content.Context;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.adapter.CommentAdapter;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.basecomponent.WeakCallbackHandler;
import com.tencent.album.component.datahelper.ExecutorManager;
import com.tencent.album.component.model.cluster.CommentData;

import java.util.ArrayList;

public class CommentListActivity
  extends BaseActivity
  implements Handler.Callback
{
  /**
   * These fields are package-private, so other classes in this package can read and set them.
   */
  String photoIdSafe;
  ArrayList<CommentData> comments;
  WeakCallbackHandler activityHandler;
  CommentAdapter commentAdapter;
  String inputText;
  EditText commentEditText;
  private ListView commentListView;
  private TextView sendTextView;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    readIntentExtras();
    initViews();
    setupSendButton();
    loadComments();
    initAdapter();
  }
  
  private void readIntentExtras()
  {
    Intent intent = getIntent();
    this.photoIdSafe = intent.getStringExtra("photoIdSafe");
    // The handler is created with the intent data, before the load task is submitted.
    this.activityHandler = new WeakCallbackHandler(this);
  }
  
  private void initAdapter()
  {
    // comments starts empty here. onKeyDown reads its size, so it must be set before back is
    // handled.
    this.comments = new ArrayList();
    this.commentAdapter = new CommentAdapter(this.comments, this);
    this.commentListView.setAdapter(this.commentAdapter);
  }
  
  private void initViews()
  {
    // Android requires the feature before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.comment_list_activity);
    this.commentEditText = ((EditText)findViewById(R.id.commenteditText1));
    this.sendTextView = ((TextView)findViewById(R.id.sendCommenttextView1));
    this.commentListView = ((ListView)findViewById(R.id.commentlistView1));
  }
  
  /**
   * Hides the soft keyboard tied to the comment box's window. The flag 0 asks for no extra
   * behaviour.
   */
  final void hideKeyboard()
  {
    ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.commentEditText.getWindowToken(), 0);
  }
  
  private void setupSendButton()
  {
    // The listener gets the whole activity, not just the input text.
    this.sendTextView.setOnClickListener(new CommentSubmitListener(this));
  }
  
  private void loadComments()
  {
    // Loading runs on the shared executor rather than the UI thread.
    ExecutorManager.getInstance().submit(new CommentLoadTask(this));
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back returns RESULT_OK with "commentCount" set to the list size,
    // so 3 comments gives commentCount 3.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putInt("commentCount", this.comments.size());
      intent.putExtras(bundle);
      setResult(RESULT_OK, intent);
      finish();
    }
    // super.onKeyDown still runs for back, after the result has been set and finish called.
    return super.onKeyDown(keyCode, event);
  }
  
  public boolean handleMessage(Message msg)
  {
    // A message with a null obj does not refresh the list.
    if (msg.obj != null) {
      this.commentAdapter.notifyDataSetChanged();
    }
    return true;
  }
}
