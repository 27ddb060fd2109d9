/*
 * Checks through PackageManager whether a fixed package name holds the camera permission, served
 * by a singleton that its holder class builds on the first getInstance call.
 */
package com.tencent.album.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 摄像头权限检查器
 */
public class CameraPermissionChecker {
    static class InstanceHolder {
        static CameraPermissionChecker instance = new CameraPermissionChecker();
    }

    private CameraPermissionChecker() {

    }

    public static CameraPermissionChecker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 检测是否有摄像头权限
     * @param context 上下文
     * @return boolean
     */
    public boolean hasCameraPermission(Context context) {
        if (context == null) {
            return false;
        }

        PackageManager pm = context.getPackageManager();
        // The package is fixed rather than read from context, so the answer concerns that package;
        // a null context gives false.
        if (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.CAMERA", "com.tencent.album")) {
            return true;
        }
        return false;
    }
}
