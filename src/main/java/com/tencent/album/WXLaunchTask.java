/*
 * Runnable that lets a delayed handler post call MainActivity.launchWXEntry.
 */
package com.tencent.album;

class WXLaunchTask implements Runnable {
  final MainActivity activity;
  
  WXLaunchTask(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.launchWXEntry();
  }
}
