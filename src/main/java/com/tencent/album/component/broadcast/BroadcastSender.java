/*
 * Posts in-process broadcasts through LocalBroadcastManager for four events: logout, a photo list
 * refresh, a face grouping result and a cover color change. Each send method builds an Intent that
 * carries only an action string and no extras, so a receiver learns that the event happened but
 * gets no data with it. Three actions are literal strings; the photo list action is read from a
 * string resource through the stored context each time it is sent.
 */
package com.tencent.album.component.broadcast;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.album.R;

public class BroadcastSender {

    /**
     * The context is used both to look up the LocalBroadcastManager and to resolve the photo list
     * action resource.
     */
    private Context context;

    public BroadcastSender(Context context) {
        this.context = context;
    }

    /**
     * 发送登出广播
     */
    public void sendLogoutBroadcast() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        Intent mIntent = new Intent();
        mIntent.setAction("com.tencent.album.logout");
        instance.sendBroadcast(mIntent);
    }
    
    
    // 刷新本地相册列表
    public void sendUpdatePhotoListBroadcast() {
        // A receiver for this event must register with the same resource string, because the
        // action is not a literal here.
        LocalBroadcastManager.getInstance(context)
                             .sendBroadcast(
                                     new Intent().setAction(
                                             context.getString(R.string.broadcast_updatephotolist)));
    }

    // 人脸分组结果
    public void sendFaceGroupingBroadcast() {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        Intent mIntent = new Intent();
        mIntent.setAction("LOCAL_FACE_GROUPING_RESULT");
        instance.sendBroadcast(mIntent);
    }
    
    // 封面颜色值更新
    public void sendCoverColorBroadcast() {
    	LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        Intent mIntent = new Intent();
        mIntent.setAction("com.tencent.album.coverColor");
        instance.sendBroadcast(mIntent);
    }
}
