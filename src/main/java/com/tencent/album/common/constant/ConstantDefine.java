package com.tencent.album.common.constant;

/**
 * 全局常量
 */
public class ConstantDefine {

    /** 客户端版本号，随请求发给后台 */
    public static String version = "1.0.0";

    /** 请求包 TEA 加密的密钥（16 字节），上传与普通请求共用 */
    public static final String TEA_KEY = "REPLACE_WITH_KEY";
}
