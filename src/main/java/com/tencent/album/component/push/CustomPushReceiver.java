/*
 * Handles push messages that arrive while the app runs and notification taps that launch it. Both
 * paths parse the custom content JSON with Gson, and a null or malformed payload ends handling. A
 * tap records launch flags in MainApplication; a comment push also records the photo to open and,
 * when needed, the cluster to switch to. Upload-reminder pushes on either path set the push type
 * and then send the com.tencent.alertToast local broadcast.
 */
package com.tencent.album.component.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.tencent.album.MainApplication;
import com.tencent.album.common.constant.PUSH_TYPE;
import com.tencent.album.component.model.cluster.CustomPushContent;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 信鸽推送接收器：把推送的自定义内容（pt, ci, pi, cc, pc）读进 CustomPushContent，设置
 * MainApplication 的推送字段；"提醒上传"推送以本地广播 com.tencent.alertToast（content,
 * pushClusterId）告诉正在运行的界面（AlertBroadcastReceiver → AlertListener）。
 */
public class CustomPushReceiver extends XGPushBaseReceiver {

    /** 收到"提醒上传"推送时回调界面 */
    public interface AlertListener {
        void alertAction(String message, String safeCode);
    }

    /**
     * 透传消息：应用正在运行。只有"提醒上传"要提示界面；其它类型在点击通知时才处理。
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Pass-through messages of any other push type are ignored here.
        CustomPushContent push = parse(message.getCustomContent());
        if (push != null && push.getPushType() == PUSH_TYPE.NOTIFY_UPLOAD.getPushType()) {
            sendAlert(context, message.getContent(), push);
        }
    }

    /**
     * 点击通知：应用由推送启动（MainActivity 读 isPushLaunch）。评论推送切到照片所在的家庭，
     * 照片列表拿到数据后按 photoIdSafeCode 打开那张照片。
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        CustomPushContent push = parse(result.getCustomContent());
        // A tap with no usable custom content changes no app state.
        if (push == null) {
            return;
        }
        // These two flags are set for every parsed push type before type-specific handling.
        MainApplication.setPushLaunch(true);
        MainApplication.setStartPushType(push.getPushType());
        // The photo code is stored even when no cluster switch is needed, so the photo list can
        // open it either way.
        if (push.getPushType() == PUSH_TYPE.COMMENT_PHOTO.getPushType()) {
            MainApplication.setPhotoIdSafeCode(push.getPhotoCode());
            // The switch is requested only when the push names a cluster that differs from the
            // current one; e.g. current "A" and push "B" switches, while push "A" just opens the
            // photo.
            if (push.getClsCode() != null && !push.getClsCode().equals(MainApplication.getAppClusterId())) {
                // Cluster code and numeric id are set before raising the switch flag, so whoever
                // acts on the flag reads both values.
                MainApplication.setAppClusterId(push.getClsCode());
                MainApplication.setClusterDigitalId(push.getClusterId());
                MainApplication.setNeedSwitchCluster(true);
            }
        } else if (push.getPushType() == PUSH_TYPE.NOTIFY_UPLOAD.getPushType()) {
            // A tapped reminder sends the same broadcast as a live one.
            sendAlert(context, result.getContent(), push);
        }
    }

    private static CustomPushContent parse(String customContent) {
        if (customContent == null) {
            return null;
        }
        try {
            // Malformed JSON makes Gson throw a RuntimeException, which is turned into null.
            return new Gson().fromJson(customContent, CustomPushContent.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 界面在后台时只记下消息，回到前台且推送类型仍是 NOTIFY_UPLOAD 时再弹出，所以先设推送类型。
     */
    private static void sendAlert(Context context, String content, CustomPushContent push) {
        // Set before broadcasting so a screen that sees the broadcast later, in the foreground,
        // still finds NOTIFY_UPLOAD.
        MainApplication.setStartPushType(push.getPushType());
        Intent intent = new Intent("com.tencent.alertToast");
        intent.putExtra("content", content);
        intent.putExtra("pushClusterId", push.getClsCode());
        // A local broadcast reaches only receivers in this app's process; both extras are read
        // back by key.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
