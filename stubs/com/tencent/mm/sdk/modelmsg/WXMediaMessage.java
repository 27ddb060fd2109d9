package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXMediaMessage (分享的消息), fields under the SDK's short names:
 * a_5 the title, b the description, a_6 the thumbnail bytes, a_7 the media object.
 */
public class WXMediaMessage {

    /** 媒体对象：网页、图片 */
    public interface IMediaObject {
    }

    /** title */
    public String a_5;
    /** description */
    public String b;
    /** thumbData */
    public byte[] a_6;
    /** mediaObject */
    public IMediaObject a_7;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.a_7 = mediaObject;
    }
}
