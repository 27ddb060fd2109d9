/*
 * Builds invite QR content for the app's current cluster. It asks ClusterDataManager for an invite
 * code, downloads bytes from a QR service with that code appended as a query parameter, and
 * returns the bytes decoded as a string. A failure at either step gives null.
 */
package com.tencent.album.component.datahelper;

import com.tencent.album.MainApplication;
import com.tencent.album.component.model.netmodel.GetClusterInviteCodeRsp;
import com.tencent.album.component.network.HttpRequester;

/**
 * 二维码提供器
 */
public class QrCodeProvider {

    private QrCodeProvider() {
    }

    public static QrCodeProvider getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class delays creating the instance until getInstance first touches it.
     */
    static class InstanceHolder {
        static QrCodeProvider instance = new QrCodeProvider();
    }

    /**
     * 获得邀请二维码的内容
     * 
     * @return 二维码接口返回的内容，失败时为 null
     */
    public String getInviteQrCode() {
        // 获取邀请码
        GetClusterInviteCodeRsp rsp = ClusterDataManager.getInstance()
                .getClusterInviteCode(MainApplication.getAppClusterId());
        // A missing or empty invite code stops here, before any HTTP request is made.
        if (rsp == null || rsp.getCode() == null || rsp.getCode().equals("")) {
            return null;
        }

        // 获取二维码
        String qrUrl = "http://qrcode.example/wechat-php-sdk-master/example/tools/get_qrcode_url.php?code="
                + rsp.getCode();
        byte[] imgData = HttpRequester.getInstance().downloadBytes(qrUrl);

        if (imgData != null) {
            // The bytes are decoded with the platform default charset.
            return new String(imgData);
        }

        return null;

    }
}
