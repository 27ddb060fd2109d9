package com.tencent.album.common.basecomponent;

import android.app.Activity;

/**
 * 界面基类。不设置任何内容，子类在 super.onCreate 之后自己调用 requestWindowFeature 和 setContentView。
 * 前后台切换由 AppSwitchMonitor 统一统计（MainApplication 注册），这里不重复。
 */
public class BaseActivity extends Activity {
}
