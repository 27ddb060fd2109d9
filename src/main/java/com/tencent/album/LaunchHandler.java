/*
 * Main-thread message handler for MainActivity: message code 1 opens JoinOrCreateCluster and
 * finishes the launch activity, while any other code is ignored.
 */
package com.tencent.album;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;

class LaunchHandler extends Handler {
  final MainActivity activity;
  
  LaunchHandler(final MainActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (msg.what == 1) {
          //创建集页面
          activity.nextIntent = new Intent(activity, JoinOrCreateCluster.class);
          activity.startActivity(activity.nextIntent);
          activity.finish();
      }
  }
}
