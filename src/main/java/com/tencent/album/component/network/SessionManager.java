/*
 * Reports whether the device currently has a connected network through ConnectivityManager; it
 * holds no state of its own and is reached through a single shared instance.
 */
package com.tencent.album.component.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.album.MainApplication;

/**
 * 网络状态
 */
public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * 网络是否已连接
     */
    public boolean isEnabled() {
        // Looked up on each call, so it depends on MainApplication.getContext already being set.
        ConnectivityManager manager = (ConnectivityManager) MainApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, as in airplane mode, gives false, and so does one that is still
        // connecting.
        return info != null && info.isConnected();
    }
}
