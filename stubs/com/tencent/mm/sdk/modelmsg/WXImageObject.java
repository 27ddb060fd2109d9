package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the WeChat SDK's WXImageObject (图片): a_5 is the image bytes, which the
 * constructor fills from the bitmap as the SDK does.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    /** imageData */
    public byte[] a_5;

    public WXImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        this.a_5 = out.toByteArray();
    }
}
