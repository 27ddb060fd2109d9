/*
 * Defines no start handling, so Service's default onStartCommand applies; binding yields a null
 * binder.
 */
package com.tencent.album.component.bgservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 由 MainApplication 启动的空服务，不做任何事，也不提供绑定。
 */
public class FakeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
