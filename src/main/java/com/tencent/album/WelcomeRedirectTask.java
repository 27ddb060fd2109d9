/*
 * Delayed first-run step for MainActivity: it opens the welcome screen and finishes the launcher.
 */
package com.tencent.album;

import android.content.Intent;

import com.tencent.album.business.homeshare.ui.introduction.WelcomeActivity;

class WelcomeRedirectTask implements Runnable {
  final MainActivity activity;
  
  WelcomeRedirectTask(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    //标识改为false，下次启动就不再欢迎页
    activity.firstUsePrefs.edit().putBoolean("isFirstUse", false).apply();
    // apply() updates the preferences in memory at once, so the flag holds even though the
    // activity finishes right after.
    Intent i  = new Intent(activity, WelcomeActivity.class);
    activity.startActivity(i);
    activity.finish();
  }
}
