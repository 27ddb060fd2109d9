/*
 * Singleton that sends an upgrade check request. checkUpgrade reads the skipped version from the
 * settings preferences, adds the vid and the Android device type, and sends the request through
 * sendRequest. A failed or undecodable reply gives null; otherwise the whole response is returned
 * to the caller.
 */
package com.tencent.album.component.datahelper;

import android.content.SharedPreferences;

import com.tencent.album.MainApplication;
import com.tencent.album.common.constant.DEVICE_TYPE;
import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.model.netmodel.CheckUpgradeReq;
import com.tencent.album.component.model.netmodel.CheckUpgradeRsp;

public class UpgradeDataManager extends BaseDataManager {

    private static final UpgradeDataManager instance = new UpgradeDataManager();

    private UpgradeDataManager() {
    }

    public synchronized static UpgradeDataManager getInstance() {
        return instance;
    }

    /**
     * 检查更新
     */
    public CheckUpgradeRsp checkUpgrade() {
        // 填充请求报文
        CheckUpgradeReq checkUpgradeReq = new CheckUpgradeReq();
        SharedPreferences sp = FileUtils.getSettingsPreferences(MainApplication.getContext());
        // An empty string is sent when no "SKIP_VER" value has been saved.
        checkUpgradeReq.setSkipVer(sp.getString("SKIP_VER", ""));
        fillCommonFields(checkUpgradeReq);
        checkUpgradeReq.setDeviceType(DEVICE_TYPE.ANDROID);

        // 发送请求并获取响应报文的头部字段
        CheckUpgradeRsp checkUpgradeRsp = (CheckUpgradeRsp) sendRequest(checkUpgradeReq, CheckUpgradeRsp.class);
        // 判定请求是否成功
        if (!isSuccess(checkUpgradeRsp)) {
            return null;
        }
        // 返回
        return checkUpgradeRsp;
    }
}
