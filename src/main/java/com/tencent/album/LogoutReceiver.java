/*
 * Answers the logout broadcast that MainApplication registers: it finishes every tracked activity,
 * then opens WXEntryActivity.
 */
package com.tencent.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.album.wxapi.WXEntryActivity;

class LogoutReceiver extends BroadcastReceiver {
  final MainApplication application;

  LogoutReceiver(final MainApplication application) {
    this.application = application;
  }

  @Override
  public void onReceive(Context ctx, Intent intent) {
    application.removeAllActivity();

    Intent loginPage = new Intent(ctx, WXEntryActivity.class);
    // NEW_TASK is needed because the receiver's context need not be an activity.
    loginPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ctx.startActivity(loginPage);
  }
}
