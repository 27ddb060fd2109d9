package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXWebpageObject (网页): a_4 is the page URL.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    /** webpageUrl */
    public String a_4;
}
