package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the XG push SDK's XGPushBaseReceiver, the class an app's push receiver extends.
 * XG reaches the app by broadcast; here that broadcast is:
 * <pre>
 *   action  ACTION_PUSH_MESSAGE ("com.tencent.android.tpush.action.PUSH_MESSAGE"), package = the app
 *   extras  EXTRA_TYPE (int): TYPE_TEXT_MESSAGE (透传消息, the app is running) or
 *                             TYPE_NOTIFICATION_CLICKED (the user tapped the notification)
 *           EXTRA_CONTENT (String): the message text
 *           EXTRA_CUSTOM_CONTENT (String): the custom content, a JSON object
 * </pre>
 * e.g. {@code context.sendBroadcast(new Intent(ACTION_PUSH_MESSAGE).setPackage(pkg)
 * .putExtra(EXTRA_TYPE, TYPE_TEXT_MESSAGE).putExtra(EXTRA_CONTENT, "…")
 * .putExtra(EXTRA_CUSTOM_CONTENT, "{\"pt\":4,\"cc\":\"…\"}"))}.
 * The app's receiver (declared in the manifest with this action) gets onTextMessage or
 * onNotifactionClickedResult; after a click, as XG does, the app's launcher activity is opened.
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final int TYPE_TEXT_MESSAGE = 1;
    public static final int TYPE_NOTIFICATION_CLICKED = 2;

    /** 收到透传消息 */
    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    /** 通知被点击 */
    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        switch (intent.getIntExtra(EXTRA_TYPE, TYPE_TEXT_MESSAGE)) {
            case TYPE_NOTIFICATION_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(content, customContent));
                // 点击通知后打开应用的启动界面
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                }
                break;
            default:
                onTextMessage(context, new XGPushTextMessage(content, customContent));
                break;
        }
    }
}
