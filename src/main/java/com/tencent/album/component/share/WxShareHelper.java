/*
 * Shares bitmaps and web pages through the WeChat SDK. A constructor creates and registers wxApi.
 * Each share method first runs checkWxInstalled, then builds a WXMediaMessage and passes it to
 * sendRequest, which adds a timestamped transaction id and a target chosen by shareToSession.
 * Thumbnail bytes are measured with BitmapCompressor and shrunk through compressThumb when over
 * maxThumbKb.
 */
package com.tencent.album.component.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.album.common.util.BitmapCompressor;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class WxShareHelper {

    private Context context;
    private IWXAPI wxApi;
    private final int thumbSize = 130;
    /**
     * Limit in KB for thumbnail bytes. Sizes are compared after integer division by 1024, so
     * 33,791 bytes counts as 32 KB and passes.
     */
    private final int maxThumbKb = 32;

    public WxShareHelper(Context context) {
        this.context = context;
        wxApi = WXAPIFactory.createWXAPI(context, WxConfig.getAppId(), false);
        wxApi.registerApp(WxConfig.getAppId());
    }

    /**
     * With a null context or app id, wxApi stays null, and checkWxInstalled will then show the
     * registration-failure toast.
     */
    public WxShareHelper(Context context, String appId) {
        this.context = context;
        if (context == null || appId == null) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(context, appId, false);
        wxApi.registerApp(appId);
    }

    public void shareImage(Bitmap bitmap, boolean shareToSession) {
        // A null bitmap is ignored silently.
        if (bitmap != null) {
            checkWxInstalled();
            WXMediaMessage msg = buildImageMessage(bitmap);
            sendRequest(msg, shareToSession, "img");
        }
    }

    public void shareWebPageResource(String url, String title, String description, int thumbResId,
                                     boolean shareToSession) {
        // The thumbnail is decoded from the resource id again on every call.
        checkWxInstalled();
        WXMediaMessage msg = buildWebMessageFromResource(url, title, description, thumbResId, shareToSession);
        sendRequest(msg, shareToSession, "webPage");
    }

    public void shareWebPage(String url, String title, String description, Bitmap thumb,
                             boolean shareToSession) {
        checkWxInstalled();
        WXMediaMessage msg = buildWebMessage(url, title, description, thumb, shareToSession);
        sendRequest(msg, shareToSession, "webPage");
    }

    /**
     * Only shows a toast: a null wxApi gives the first message, and wxApi.a() returning false
     * gives the second. The caller goes on to build and send either way.
     */
    private void checkWxInstalled() {
        if (wxApi == null) {
            Toast.makeText(context, "微信注册失败！", Toast.LENGTH_SHORT).show();
        } else if (!wxApi.a()) {
            Toast.makeText(context, "您尚未安装微信，请下载安装微信后再尝试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The transaction id is the tag followed by the current millisecond time, such as "img" plus
     * those digits. shareToSession true sets a_5 to 0, and false sets it to 1.
     */
    private void sendRequest(WXMediaMessage msg, boolean shareToSession, String tag) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.a_4 = buildTransactionId(tag);
        req.a_6 = msg;
        if (shareToSession) {
            req.a_5 = 0;
        } else {
            req.a_5 = 1;
        }
        wxApi.sendReq(req);
    }

    private WXMediaMessage buildWebMessage(String url, String title, String description, Bitmap thumb,
                                           boolean shareToSession) {
        return fillWebpageMessage(url, title, description, thumb, shareToSession);
    }

    private WXMediaMessage buildWebMessageFromResource(String url, String title, String description, int thumbResId,
                                                       boolean shareToSession) {
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), thumbResId);
        return fillWebpageMessage(url, title, description, thumb, shareToSession);
    }

    /**
     * shareToSession picks whether a_5 gets the title or the description, while b always gets the
     * description. The thumbnail is encoded to measure it. If it is over maxThumbKb, a_6 takes
     * compressThumb's output; otherwise it takes a fresh encoding as is.
     */
    private WXMediaMessage fillWebpageMessage(String url, String title, String description, Bitmap thumb,
                                              boolean shareToSession) {
        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.a_4 = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObj);
        if (shareToSession) {
            msg.a_5 = title;
        } else {
            msg.a_5 = description;
        }
        msg.b = description;
        if (BitmapCompressor.getInstance().compressToJpeg(thumb) != null && BitmapCompressor.getInstance().compressToJpeg(thumb).length / 1024 > maxThumbKb) {
            msg.a_6 = compressThumb(thumb, 32);
        } else {
            msg.a_6 = BitmapCompressor.getInstance().compressToJpeg(thumb);
        }
        return msg;
    }

    /**
     * The image is given to WXImageObject through its constructor and also as encoded bytes in
     * a_5. a_6 receives thumbnail bytes under the same maxThumbKb rule as fillWebpageMessage.
     */
    private WXMediaMessage buildImageMessage(Bitmap image) {
        WXMediaMessage msg;
        if (image == null) {
            msg = null;
        } else {
            if (BitmapCompressor.getInstance().compressToJpeg(image).length / 1024 > 10240) {
            }
            WXImageObject img = new WXImageObject(image);
            img.a_5 = BitmapCompressor.getInstance().compressToJpeg(image);
            msg = new WXMediaMessage();
            msg.a_7 = img;
            if (BitmapCompressor.getInstance().compressToJpeg(image).length / 1024 > maxThumbKb) {
                msg.a_6 = compressThumb(image, 32);
            } else {
                msg.a_6 = BitmapCompressor.getInstance().compressToJpeg(image);
            }
        }
        return msg;
    }

    /**
     * A null type gives just the millisecond time. Two calls in the same millisecond with the same
     * tag produce equal ids.
     */
    private String buildTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    /**
     * First encodes at JPEG quality 30 and returns those bytes if they are at most rate KB.
     * Otherwise it decodes that JPEG again at inSampleSize 2, 4, 8 and so on, recycling the
     * previous try, until BitmapCompressor's encoding is at most maxThumbKb. Callers pass 32 as
     * rate, equal to that limit. Example: a 200 KB first pass that still measures 60 KB at sample
     * 2 is retried at 4, a quarter of each side.
     */
    private byte[] compressThumb(Bitmap image, int rate) {
        byte[] thumBytes = null;
        if (image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            if (baos.toByteArray().length / 1024 > rate) {//图片大于rate(KB)时，逐步加大采样率压缩
                ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//生成ContentStream
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 1;
                Bitmap resizedBitmap = null;
                do {
                    if (resizedBitmap != null && !resizedBitmap.isRecycled()) {
                        resizedBitmap.recycle();
                    }
                    opts.inSampleSize *= 2;
                    resizedBitmap = BitmapFactory.decodeStream(isBm, null, opts);
                    // Each decode reads the stream to its end, so a new stream over the same bytes
                    // is needed before the next pass.
                    isBm = new ByteArrayInputStream(baos.toByteArray());//生成ContentStream
                } while (BitmapCompressor.getInstance().compressToJpeg(resizedBitmap).length / 1024 > maxThumbKb);
                try {
                    baos.close();
                    isBm.close();
                } catch (Exception e) {

                }
                // The final bitmap is encoded again with BitmapCompressor, so the result comes from
                // that encoder, not from the quality-30 pass.
                thumBytes = BitmapCompressor.getInstance().compressToJpeg(resizedBitmap);//将图片转换为数组。
            } else {
                thumBytes = baos.toByteArray();
                try {
                    baos.close();
                } catch (Exception e) {

                }
            }
        }
        return thumBytes;
    }
}
