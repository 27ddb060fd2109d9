package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK's XGPushClickedResult: a notification the user tapped, handed to
 * XGPushBaseReceiver.onNotifactionClickedResult. Only the getters the app reads.
 */
public class XGPushClickedResult {

    private final String content;
    private final String customContent;

    XGPushClickedResult(String content, String customContent) {
        this.content = content;
        this.customContent = customContent;
    }

    /** 通知正文 */
    public String getContent() {
        return content;
    }

    /** 自定义内容（JSON） */
    public String getCustomContent() {
        return customContent;
    }
}
