package com.tencent.album.component.network;

/**
 * 请求报文：BaseReq 实现它，PacketCodec 用它打包
 */
public interface RequestPacket {

    /**
     * 请求内容的 JSON
     */
    String packageToJson();

    /**
     * 后台函数名，即报文的 funcName
     */
    String getRequestFunctionName();
}
