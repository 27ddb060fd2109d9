/*
 * Builds and parses share links for a cluster. parseQrParam pulls the cluster code out of a
 * scanned QR string. buildQrCodeUrl and buildWeixinShareUrl both go through buildUrl and differ
 * only in the fromType value. buildWebUrl wraps a JSON request for the photo page, and
 * buildInviteText makes the invitation message. The class holds no state and is reached through a
 * single holder-created instance.
 */
package com.tencent.album.business.homeshare.share;

import android.net.Uri;

import com.tencent.album.MainApplication;
import com.tencent.album.common.constant.ConstantDefine;
import com.tencent.album.common.photodataenums.EM_APP_CHANNEL_TYPE;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.datahelper.ClusterListCache;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.cluster.ClusterData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ShareUrlBuilder {
    private static class ShareUrlBuilderHolder {
        private static ShareUrlBuilder instance = new ShareUrlBuilder();
    }

    private ShareUrlBuilder() {
    }

    public static ShareUrlBuilder getInstance() {
        return ShareUrlBuilderHolder.instance;
    }

    /**
     * Returns null for null or empty input and an empty string for text without the expected
     * prefix. Otherwise it returns the safeCode query parameter, falling back to cluster, and that
     * fallback can itself be null.
     */
    public String parseQrParam(String scanResult) {
        String cluster = "";
        if (scanResult != null && !scanResult.equals("")) {
            Uri uri = Uri.parse(scanResult);
            // The prefix comparison is exact, so any other scheme, host or path is ignored.
            if (scanResult.startsWith("http://share.example/stdl/QRCode.html?")) {
                cluster = uri.getQueryParameter("safeCode");
                if (cluster == null) {
                    cluster = uri.getQueryParameter("cluster");
                }
            }
        } else {
            cluster = null;
        }

        return cluster;
    }

    /**
     * Joins the fixed page address with cluster, version, safeCode, variant flag, channel value
     * and fromType; fromType is qrcode or weixin, depending on the caller.
     */
    private String buildUrl(String safeCode, String cluster, String type) {
        return "http://share.example/stdl/QRCode.html?" + "cluster=" + cluster + "&isTest=0"
                + "&" + "version" + "=" + ConstantDefine.version
                + "&safeCode=" + safeCode + "&appNameType=" + FileUtils.isVariantApp()
                + "&appChannelType=" + EM_APP_CHANNEL_TYPE.E_APP_CHANNEL_RDM.swigValue()
                + "&fromType=" + type;
    }

    public String buildQrCodeUrl(String safeCode, String cluster) {
        return buildUrl(safeCode, cluster, "qrcode");
    }

    public String buildWeixinShareUrl(String safeCode) {
        String clusterId = "";
        String cluster = "";
        ArrayList<ClusterData> clusterDatas = ClusterListCache.getInstance().getClusterList();
        // Without a cached cluster list, the current app cluster id is used as safeCode and the
        // digital cluster id as cluster.
        if (clusterDatas == null) {
            cluster = buildUrl(MainApplication.getAppClusterId(), MainApplication.getClusterDigitalId(),
                    "weixin");
        } else {
            // Scans every cached cluster, and the last one whose safe code matches wins. With no
            // match, clusterId stays empty and goes into the URL that way.
            for (ClusterData clusterData : clusterDatas) {
                clusterId = clusterData.getSafeCode().equals(safeCode)
                        ? clusterData.getClusterId() :
                        clusterId;
            }
            cluster = buildUrl(safeCode, clusterId, "weixin");
        }

        return cluster;
    }

    public String buildInviteText(String clusterName) {
        StringBuilder describeContent = new StringBuilder();
        // Puts the current user's remark, a fixed phrase, the cluster name and a closing phrase
        // into one line.
        describeContent.append(UserManager.getInstance().getCurrentUserInfo().getRemark()
                + " \u558a\u60a8\u5165\u6237\u5bb6\u5ead\uff1a" + clusterName
                + "\uff0c\u8ba9\u6211\u4eec\u7684\u7167\u7247\u5728\u4e00\u8d77\u5427\uff01~");
        return describeContent.toString();
    }

    /**
     * webReq is URL-encoded as UTF-8, a charset every Java runtime must support, so the null
     * return is reached only if encoding throws.
     */
    public String buildWebUrl(String webReq) {
        try {
            return getPhotoPageUrl() + "?"
                    + "webReq" + "="
                    + URLEncoder.encode(webReq, "UTF-8")
                    + "&" + "mindex" + "=0_0&edit=1"
                    + "&" + "nouse" + "=1";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String getPhotoPageUrl() {
        return "http://animation.example/wechat-php-sdk-master/example/animation/Flux-Slider-master/photos_v2.html";
    }
}
