/*
 * Background job that binds the current user id as a push alias of type "QQ", then enables the
 * push agent; any exception is dropped, so a failure stays silent.
 */
package com.tencent.album;

import com.tencent.album.component.datahelper.AccountStore;
import com.umeng.message.PushAgent;

class PushAliasTask implements Runnable {
  final MainActivity activity;

  PushAliasTask(final MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      PushAgent usmpush = PushAgent.getInstance(MainApplication.getContext());
      usmpush.addAlias(AccountStore.getInstance().getUserId(), "QQ");
      usmpush.enable();
    } catch (Exception ex) {
    }
  }
}
