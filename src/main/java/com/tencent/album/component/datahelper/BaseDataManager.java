/*
 * Base for the network data managers. sendRequest encodes a request with PacketCodec, posts it
 * through HttpRequester to the album URL plus "jsonPacket" and decodes the reply into the class
 * the caller passes in. When iRet is 0, it also writes the raw reply bytes to a file cache keyed
 * by request.storeKey(). loadFromCache reverses this: it reads those bytes, decodes them again and
 * passes the result through resolveResult, which subclasses override to reshape it. Requests whose
 * storeKey() is null are neither written to nor read from the cache.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.MainApplication;
import com.tencent.album.common.constant.EM_RETURN_VALUE;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.model.netmodel.BaseReq;
import com.tencent.album.component.model.netmodel.BaseRsp;
import com.tencent.album.component.network.HttpRequester;
import com.tencent.album.component.network.PacketCodec;

public class BaseDataManager {

    private BaseReq request = null;

    /**
     * 构造函数
     */
    public BaseDataManager() {
    }

    public BaseDataManager(BaseReq request) {
        setRequest(request);
    }

    /**
     * 生成完整的URL
     *
     * @param urlSuffix url的后缀
     * @return String
     */
    protected String buildUrl(String urlSuffix) {
        return HttpRequester.getInstance().getAlbumUrl() + urlSuffix;
    }

    /**
     * 向服务器发送请求，请求成功时缓存响应数据
     *
     * @param req      请求报文
     * @param rspClass 响应报文类型
     * @return BaseRsp
     */
    public BaseRsp sendRequest(BaseReq req, Class rspClass) {
        // The raw bytes are kept so that the same undecoded reply can be cached below.
        byte[] data = postPacket(req, buildUrl("jsonPacket"));
        BaseRsp rsp = PacketCodec.decodeResponse(rspClass, data);
        if (rsp == null) {
            return null;
        }
        // Only iRet 0 is cached. A failed reply is still returned to the caller and leaves any
        // older cache entry in place.
        if (rsp.getiRet() == 0) {
            // 缓存响应数据
            writeCache(data, req);
        }
        return rsp;
    }

    /**
     * post请求服务
     *
     * @param req     request
     * @param cgi_url 请求地址
     * @return byte[]
     */
    public byte[] postPacket(BaseReq req, String cgi_url) {
        byte[] data = PacketCodec.encodeRequest(req);
        byte[] rspData = HttpRequester.getInstance().sendRequest(cgi_url, data);
        return rspData;
    }

    /**
     * 把共同的字段填充到req对象中
     *
     * @param req BaseReq
     */
    protected void fillCommonFields(BaseReq req) {
        // Every subclass calls this before sending, so each request carries the current account's
        // vid.
        req.setVid(AccountStore.getInstance().getVid());
    }

    /**
     * 判断请求是否成功
     *
     * @param rsp BaseRsp
     * @return boolean
     */
    protected boolean isSuccess(BaseRsp rsp) {
        // A null response counts as a failure, so callers can pass the result of sendRequest
        // without checking it first.
        return (rsp != null && rsp.getiRet() == EM_RETURN_VALUE.VALIDATED_VALUE.getValue());
    }

    /**
     * 从缓存中读取数据
     * 从缓存中读取bytes，再将bytes转换成对象
     *
     * @param request  BaseReq
     * @param rspClass Class
     * @return Object
     */
    public Object loadFromCache(BaseReq request, Class rspClass) {
        Object result = null;
        if (request.storeKey() != null) {
            byte[] data = readCache(request);
            // A missing or zero-length cache file gives a null result without decoding anything.
            if (data != null && data.length != 0) {
                result = resolveResult(request, PacketCodec.decodeResponse(rspClass, data));
            }
        }
        return result;
    }

    /**
     * 将响应转换为结果对象，子类可重写以自定义数据格式
     *
     * @param request BaseReq
     * @param rsp     BaseRsp
     * @return Object
     */
    protected Object resolveResult(BaseReq request, BaseRsp rsp) {
        // By default the decoded response is passed through unchanged, including null when
        // decoding failed.
        if (request.storeKey() == null)
            return null;
        return rsp;
    }

    /**
     * 从缓存文件中读取数据
     *
     * @param request BaseReq
     * @return byte[]
     */
    protected byte[] readCache(BaseReq request) {
        byte data[] = null;
        if (request.storeKey() != null) {
            try {
                // Read errors are printed and swallowed, and the method then returns null just as
                // it does for a missing entry.
                data = FileUtils.readBytesFromCache(MainApplication.getContext(),
                        request.storeKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * 缓存请求结果
     *
     * @param data    byte[]
     * @param request BaseReq
     */
    protected void writeCache(byte data[], BaseReq request) {
        // data must be non-null here, because its length is read. Empty replies are not written.
        if (request.storeKey() != null && data.length != 0) {
            try {
                FileUtils.writeBytesToCache(MainApplication.getContext(), request.storeKey(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置请求
     *
     * @param request BaseReq
     */
    public void setRequest(BaseReq request) {
        this.request = request;
    }

    public enum PHOTOSUFFIX {
        PS_AVATAR, PS_PHOTO;
    }


}
