/*
 * Sends blocking HTTP calls through one shared instance. The three public methods (form POST,
 * octet-stream POST and GET) all funnel into request, which first passes the URL through route.
 * When the album.server system property is set, route replaces the scheme, host and port and keeps
 * the rest of the URL. Every failure, including a bad URL, a timeout or a non-2xx status, surfaces
 * as a null return, so callers must null-check instead of catching exceptions.
 */
package com.tencent.album.component.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 阻塞式 HTTP 请求，只在工作线程调用；任何失败都返回 null。
 * 设置了 Java 系统属性 album.server（如 http://127.0.0.1:8123）时，所有地址保留路径和参数，改发到该服务器。
 */
public class HttpRequester {

    /** 相册后台的地址 */
    private static final String ALBUM_URL = "https://album.example/";

    /**
     * Read on every call rather than cached, so changing the property at runtime takes effect on
     * the next request.
     */
    private static final String SERVER_PROPERTY = "album.server";

    /**
     * Connect timeout of 15 s and read timeout of 60 s, both in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 15000;

    private static final int READ_TIMEOUT = 60000;

    /**
     * Eagerly created, and there is no per-instance state, so one instance is shared by all
     * threads.
     */
    private static final HttpRequester instance = new HttpRequester();

    private HttpRequester() {
    }

    public static HttpRequester getInstance() {
        return instance;
    }

    /**
     * 相册后台地址，以 "/" 结尾
     */
    public String getAlbumUrl() {
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty property counts as unset, the same as in route.
        if (server == null || server.length() == 0) {
            return ALBUM_URL;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * POST 编码后的报文（表单）
     */
    public byte[] sendRequest(String url, byte[] body) {
        return request(url, body, "application/x-www-form-urlencoded");
    }

    /**
     * POST 文件内容，报文已在 url 的 webReqJson 参数里
     */
    public byte[] doRequest(String url, byte[] body) {
        return request(url, body, "application/octet-stream");
    }

    /**
     * GET
     */
    public byte[] downloadBytes(String url) {
        return request(url, null, null);
    }

    /**
     * 设置了 album.server 时换掉协议、主机和端口
     */
    private String route(String url) throws Exception {
        String server = System.getProperty(SERVER_PROPERTY);
        // Without an override the URL is used unchanged.
        if (server == null || server.length() == 0) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + new URL(url).getFile();
    }

    /**
     * contentType 为 null 时 GET，否则 POST body
     */
    private byte[] request(String url, byte[] body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(route(url)).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            // A non-null contentType means POST; the output stream is opened even with a null
            // body, which sends an empty body.
            if (contentType != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
            // Any status outside 200..299 returns null without reading the body.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Copies the reply in 8 KB chunks until read returns -1, so the whole body is held in
            // memory.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on every failure, so the connection is released in all cases.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
