/*
 * Background job that fetches the user's configuration and stores its local-face value as an int
 * under "localFaceConfig" in the settings preferences; when the fetch returns null nothing is
 * written and any earlier value stays.
 */
package com.tencent.album;

import com.tencent.album.common.util.FileUtils;
import com.tencent.album.component.datahelper.UserManager;
import com.tencent.album.component.model.netmodel.GetUserConfigRsp;

class FaceConfigTask implements Runnable {
    final MainActivity activity;
    FaceConfigTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final GetUserConfigRsp getUserConfigRsp = UserManager.getInstance().getUserConfig();
        if (getUserConfigRsp != null) {
            FileUtils.getSettingsPreferences(MainApplication.getContext()).edit().putInt("localFaceConfig", getUserConfigRsp.getLocalFace()).apply();
        }
    }
}
