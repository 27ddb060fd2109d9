/*
 * Forwards alert broadcasts to a registered listener: when the intent carries both a content extra
 * and a cluster id extra, the two are passed to the listener's alertAction.
 */
package com.tencent.album.business.homeshare.custombroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.album.component.push.CustomPushReceiver;

/**
 * 通知监听的广播实现类
 *
 */
public class AlertBroadcastReceiver extends BroadcastReceiver{
    
    private CustomPushReceiver.AlertListener listener;

    public void setAlertListener(CustomPushReceiver.AlertListener alertListener){
        this.listener = alertListener;
    }
    
    /**
     * 广播接收器
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("content");
        String pushClusterId = intent.getStringExtra("pushClusterId");
        // Broadcasts missing either extra are ignored; the listener must be set before a broadcast
        // with both arrives.
        if(action != null && pushClusterId != null){
            listener.alertAction(action, pushClusterId);
        }
    }
}
