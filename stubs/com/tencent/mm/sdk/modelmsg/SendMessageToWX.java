package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat SDK's SendMessageToWX (分享到微信), fields under the SDK's short
 * names: a_4 the transaction, a_5 the scene (0 会话, 1 朋友圈), a_6 the message. The response
 * carries only the error code.
 */
public final class SendMessageToWX {

    public static class Req extends BaseReq {
        /** transaction */
        public String a_4;
        /** scene */
        public int a_5;
        /** message */
        public WXMediaMessage a_6;
    }

    public static class Resp extends BaseResp {
    }
}
