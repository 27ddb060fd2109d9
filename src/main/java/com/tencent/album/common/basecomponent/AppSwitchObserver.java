package com.tencent.album.common.basecomponent;

/**
 * 旧名字：OnSwitchListener 就是 AppSwitchMonitor.SwitchListener，通过 AppSwitchMonitor.addListener 注册。
 */
public class AppSwitchObserver {

    public interface OnSwitchListener extends AppSwitchMonitor.SwitchListener {
    }
}
