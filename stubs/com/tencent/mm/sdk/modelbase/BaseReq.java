package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq: the base of the requests the app sends to WeChat
 * (SendAuth.Req, SendMessageToWX.Req). See openapi.IWXAPI.
 */
public abstract class BaseReq {
}
