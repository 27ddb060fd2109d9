package com.tencent.album.business.homeshare.ui.member;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app hands to WeChat: keeps each share request the WeChat SDK stand-in is sent
 * (needs instrumentedPackages "com.tencent.mm.sdk.openapi").
 */
@Implements(className = "com.tencent.mm.sdk.openapi.WXApiImpl", isInAndroidSdk = false)
public class WeChatOutbox {

    public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

    @Implementation
    protected boolean sendReq(BaseReq req) {
        sent.add((SendMessageToWX.Req) req);
        return true;
    }
}
