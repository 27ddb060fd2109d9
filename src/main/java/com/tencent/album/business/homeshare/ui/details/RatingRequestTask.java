/*
 * Runs on an executor thread. It sends the rating for the activity's photoInfo through
 * RatingManager, stores the response in the activity, and passes it to the activity's uiHandler as
 * the message object.
 */
package com.tencent.album.business.homeshare.ui.details;

import android.os.Message;

import com.tencent.album.component.datahelper.RatingManager;
import com.tencent.album.component.model.netmodel.RateRsp;

/**
 * the task class to ask the netserver to rate for the specific photo
 */
class RatingRequestTask implements Runnable {

  final RatingChangeListener owner;
  final int rating;

  RatingRequestTask(RatingChangeListener owner, int rating) {
    this.owner = owner;
    this.rating = rating;
  }

  @Override
  public void run() {
    RateRsp rsp = RatingManager
        .getInstance().ratePhoto(owner.activity.photoInfo, rating);
    Message msg = owner.activity.uiHandler.obtainMessage();
    msg.obj = rsp;
    // Assigned before sendMessage, so the field already holds this response when the message is
    // handled.
    owner.activity.avgRateResponse = rsp;
    owner.activity.uiHandler.sendMessage(msg);
  }
}
