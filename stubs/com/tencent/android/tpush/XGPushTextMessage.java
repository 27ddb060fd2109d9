package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK's XGPushTextMessage: a pass-through (透传) message handed to
 * XGPushBaseReceiver.onTextMessage. Only the getters the app reads.
 */
public class XGPushTextMessage {

    private final String content;
    private final String customContent;

    XGPushTextMessage(String content, String customContent) {
        this.content = content;
        this.customContent = customContent;
    }

    /** 消息正文 */
    public String getContent() {
        return content;
    }

    /** 自定义内容（JSON） */
    public String getCustomContent() {
        return customContent;
    }
}
