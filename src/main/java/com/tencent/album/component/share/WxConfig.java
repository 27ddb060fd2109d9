/*
 * Supplies the app id and secret used by WxShareHelper to register with the WeChat SDK.
 */
package com.tencent.album.component.share;

public class WxConfig {

    public static String getAppId() {
        return "YOUR_WX_APP_ID";
    }

    public static String getAppSecret () {
        return "YOUR_WX_APP_SECRET";
    }
}
