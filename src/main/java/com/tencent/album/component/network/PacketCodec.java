/*
 * Turns request objects into the form body the album server expects and turns its replies back
 * into response objects. encodeRequest serializes the request to JSON, encrypts it with TEA into
 * Base64, wraps it with the function name in a JsonPacketReq, then URL-encodes that as the
 * webReqJson form field. decodeResponse reverses this: it parses JsonPacketRsp, decrypts rspData
 * with the same key and reads it as the caller's class. Both return null on any failure.
 */
package com.tencent.album.component.network;

import com.google.gson.Gson;
import com.tencent.album.common.constant.ConstantDefine;
import com.tencent.album.common.crypto.TeaCipher;
import com.tencent.album.component.model.netmodel.BaseReq;
import com.tencent.album.component.model.netmodel.BaseRsp;
import com.tencent.album.component.model.netmodel.JsonPacketReq;
import com.tencent.album.component.model.netmodel.JsonPacketRsp;

import java.net.URLEncoder;

/**
 * 报文编解码：请求 JSON 经 TEA 加密、Base64 后放进 JsonPacketReq.reqData，整包作为表单参数
 * webReqJson 发送；回包是 JsonPacketRsp，其 rspData 用同一密钥解密后按响应类读出
 */
public class PacketCodec {

    private PacketCodec() {
    }

    /**
     * 编码请求，得到 POST 的表单内容 "webReqJson=..."
     */
    public static byte[] encodeRequest(BaseReq req) {
        // TeaCipher keeps its working state in fields, so each call uses its own instance.
        TeaCipher cipher = new TeaCipher(ConstantDefine.TEA_KEY.getBytes());
        JsonPacketReq packet = new JsonPacketReq();
        // The function name goes in plain text next to the encrypted data.
        packet.setFuncName(req.getRequestFunctionName());
        try {
            // The request JSON is UTF-8 encoded before encryption; the Base64 output is what ends
            // up in reqData.
            packet.setReqData(cipher.encryptToBase64(req.packageToJson().getBytes("UTF-8")));
            // URL-encoding is needed because the JSON and Base64 text contain characters such as
            // "+", "=" and quotes that are not valid raw in a form body.
            return ("webReqJson=" + URLEncoder.encode(packet.packageToJson(), "UTF-8")).getBytes("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解码回包，数据为空或无法解析、解密时返回 null
     */
    public static BaseRsp decodeResponse(Class rspClass, byte[] data) {
        // An empty or missing HTTP reply, which HttpRequester returns on any failure, gives null
        // without touching Gson.
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            Gson gson = new Gson();
            JsonPacketRsp packet = gson.fromJson(new String(data, "UTF-8"), JsonPacketRsp.class);
            // A fresh cipher per call, as in encodeRequest; a missing rspData or bad Base64 throws
            // and is caught below.
            byte[] json = new TeaCipher(ConstantDefine.TEA_KEY.getBytes()).decryptBase64(packet.getRspData());
            // If rspClass is not a BaseRsp subclass, the cast throws and null is returned.
            return (BaseRsp) gson.fromJson(new String(json, "UTF-8"), rspClass);
        } catch (Exception e) {
            return null;
        }
    }
}
