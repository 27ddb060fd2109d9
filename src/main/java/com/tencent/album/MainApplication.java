/*
 * Application subclass that keeps process-wide state in static fields: the current cluster id,
 * digital id and album code, launch flags, version and channel strings, a bitmap cache sized to a
 * fifth of the heap, and the list of live activities. onCreate sets instance and appContext first,
 * because the cluster setters, getContext and ClusterPrefs rely on them. It then builds the cache,
 * reads package info, registers the local logout receiver, starts two services, fills in the
 * device code and loads the saved cluster ids. The cluster setters write through to the
 * "defaultCluster" preferences, which loadClusterPrefs reads back on the next start.
 */
package com.tencent.album;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.util.LruCache;

import com.tencent.album.common.basecomponent.AppSwitchMonitor;
import com.tencent.album.common.photodataenums.EM_APP_CHANNEL_TYPE;
import com.tencent.album.common.util.MacAddressHelper;
import com.tencent.album.component.bgservice.BGService;
import com.tencent.album.component.bgservice.FakeService;
import com.tencent.album.component.cache.CacheCleaner;
import com.tencent.album.component.datahelper.AccountStore;

import java.util.LinkedList;

public class MainApplication extends Application {
	
	/**
	 * Per-instance counter starting at zero, raised only by addErrorCount.
	 */
	private int errorCount = 0;
	
	// launch from push mode
	private static boolean pushLaunch = false;
	public static boolean hasRefreshData = false;
	public static boolean isCamera = false;

	private static int startFromPush = 0;
	private static String photoIdSafeCode = "";
	private static MainApplication instance;
    /**
     * Null until initActivities runs in onCreate, so activity tracking needs onCreate first.
     */
    private static LinkedList<Activity> activities;
    
    //集ID
    private static String appClusterId = null;
    //当前用户所在集对应的相册号
    private static String albumCode = null;
    //集数字Id
    private static String clusterDigitalId = null;
	
    // 暂存当前选中的集列表项position
    private static int tempSelectItem = -1;
    
	/**
	 * Set in initActivities; getContext returns null before that.
	 */
	private static Context appContext = null;
	// 判断是否需要弹出选择集窗口
	private static boolean needSwitchCluster = false;
	
	// 版本信息
    public static String versionInManifest = "0.0.0.000";
    /**
     * Taken from the CHANNEL_TYPE manifest metadata and compared in getChannelType.
     */
    public static String channelString;
	
	private static LruCache<String, Bitmap> bitmapCache;

	public static String getAlbumCode() {
		return albumCode;
	}

	public static void setAlbumCode(String albumCode) {
		MainApplication.albumCode = albumCode;
	}

	public static String getClusterDigitalId() {
		return clusterDigitalId;
	}

	public static void setClusterDigitalId(String digitalId) {
		MainApplication.clusterDigitalId = digitalId;
		// Persisted with apply() under "clusterDigitalId", so loadClusterPrefs restores it on the
		// next start; appContext must already be set.
		appContext.getSharedPreferences("defaultCluster", MODE_PRIVATE).edit().putString("clusterDigitalId", digitalId).apply();// SharedPreferences
	}

	public static MainApplication getInstance() {
		if (instance == null) {
			instance = new MainApplication();
		}
		return instance;
	}

	public void addErrorCount() {
		errorCount++;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public void addActivity(Activity activity){
		// Duplicates are ignored, so an activity is tracked at most once.
		if (!activities.contains(activity)) {
            activities.add(activity);
        }
	}
	
	public void removeActivity(Activity activity){
		// Null and untracked activities are ignored.
		if (activity != null && activities.contains(activity)) {
            activities.remove(activity);
        }
	}
	
	public void removeAllActivity(){
        // Only finishes tracked activities; entries leave the list through removeActivity, as
        // MainActivity does in onDestroy.
        for (int i = 0; i < activities.size(); i++) {
        	activities.get(i).finish();
        }
	}
	
    
	
	public static String getAppClusterId() {
		// Maps a missing id to "0", which MainActivity treats as no cluster.
		return (appClusterId==null)?"0":appClusterId;
	}

	public static void setAppClusterId(String appClusterId) {
		MainApplication.appClusterId = appClusterId;
		// Persisted under "clusterId" in "defaultCluster" so loadClusterPrefs restores it.
		appContext.getSharedPreferences("defaultCluster", MODE_PRIVATE).edit().putString("clusterId", MainApplication.appClusterId).apply();// SharedPreferences
	}    
    
	private void initBitmapCache() {
		// 获取到可用内存的最大值，使用内存超出这个值会引起OutOfMemory异常。
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// 使用最大可用内存值的1/5作为缓存的大小。
		int cacheSize = maxMemory / 5;
		// Example: a 256 MB heap limit gives 268435456 / 5 = 53687091 bytes, and because
		// BitmapLruCache weighs entries by byte count, that is the cache's byte budget.
		bitmapCache = new BitmapLruCache(this, cacheSize);
    }
	
	public static LruCache<String, Bitmap> getLruCache() {
		return bitmapCache;
	}
	
	private void loadVersionInfo() {
		PackageManager pm = getPackageManager();
    	try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionInManifest = pi.versionName;
			if (versionInManifest.equals("")) {
				versionInManifest = "1.0.0.0";
			}
			
			// 读取发布渠道
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			// Stays null when the metadata has no CHANNEL_TYPE key, which getChannelType treats as
			// the app store channel.
			channelString = appInfo.metaData.getString("CHANNEL_TYPE");
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionInManifest = "1.0.0.0";
		}
	}
	
	public BroadcastReceiver logoutBroadcastReceiver = new LogoutReceiver(this);
	
	private void registerLogoutReceiver(){
		IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction("com.tencent.album.logout");  
		try {
			// Uses the local broadcast manager, so only in-process broadcasts sent through it
			// reach LogoutReceiver; registration errors are ignored.
			LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(logoutBroadcastReceiver, intentFilter);
		} catch (Exception e) {
		}  
	}
	
	private void initFeedback(){
		com.tencent.feedback.eup.c.a(getApplicationContext());
		com.tencent.feedback.eup.c.a().a(false);
	}
	
	private void initChannel() {
		// Fills the device code only when none is stored; a lookup that yields nothing stores "",
		// so the next start tries again.
		if (AccountStore.getInstance().getDeviceCode() == null || AccountStore.getInstance().getDeviceCode().equals("") ) {
			String channelID = MacAddressHelper.getInstance().getMacAddress(getApplicationContext());
			if (channelID != null && !channelID.equals("")) {
				AccountStore.getInstance().setDeviceCode(channelID);
			} else {
				AccountStore.getInstance().setDeviceCode("");
			}
		}
	}
	
	//默认活动圈信息设置
	private void loadClusterPrefs() {
		SharedPreferences prefs = appContext.getSharedPreferences("defaultCluster", MODE_PRIVATE);
		// Defaults "0" and "" apply on first start, matching getAppClusterId's no-cluster value.
		appClusterId = prefs.getString("clusterId", "0");
		clusterDigitalId = prefs.getString("clusterDigitalId", "");
	}
	
	private void startServices() {
		startService(new Intent(getApplicationContext(), FakeService.class));
		startService(new Intent(getApplicationContext(), BGService.class));
	}
    
    private void initActivities() {
        activities = new LinkedList<Activity>();
        appContext = getApplicationContext();
    }

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so getInstance returns the framework-created object.
		instance = this;
		registerActivityLifecycleCallbacks(new AppSwitchMonitor());
		
		// Must precede loadClusterPrefs and any cluster setter, since they use appContext.
		initActivities();
		
		// 初始化内存cache
		initBitmapCache();
		
		// 反馈
		initFeedback();
		
		// 获取版本信息
		loadVersionInfo();

		// 注册注销通知接收器
		registerLogoutReceiver();
		
		// 启动后台服务
		startServices();
		
		//获取渠道信息
		initChannel();
		
		//初始化默认集信息
		loadClusterPrefs();
		
		// 初始化清理机
		CacheCleaner.getInstance().startCleanup();
		
	}

	public static Context getContext() {
	    return appContext;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

	}

	
	public static int getTempSelectItem() {
        return tempSelectItem;
    }

    public static void setTempSelectItem(int tempSelectItem) {
        MainApplication.tempSelectItem = tempSelectItem;
    }
    
    public static int getStartFromPush() {
		return startFromPush;
	}
	public static void setStartPushType(int provider) {
		startFromPush = provider;
    }

	public static String getPhotoIdSafeCode() {
		return photoIdSafeCode;
	}
	
	public static void setPhotoIdSafeCode(String photoIdSafeCode) {
		MainApplication.photoIdSafeCode = photoIdSafeCode;
	}
	
	public static boolean isNeedSwitchCluster() {
		return needSwitchCluster;
	}

	public static void setNeedSwitchCluster(boolean needSwitchCluster) {
		MainApplication.needSwitchCluster = needSwitchCluster;
	}
	
	public static boolean isPushLaunch() {
		return pushLaunch;
	}

	public static void setPushLaunch(boolean pushLaunch) {
		MainApplication.pushLaunch = pushLaunch;
	}

	public static EM_APP_CHANNEL_TYPE getChannelType() {
		EM_APP_CHANNEL_TYPE channelType = EM_APP_CHANNEL_TYPE.E_APP_CHANNEL_APPSTORE;
		// RDM is chosen only when channelString equals that constant's name; null or any other
		// value gives the app store type.
		if(EM_APP_CHANNEL_TYPE.E_APP_CHANNEL_RDM.toString().equals(MainApplication.channelString)){
			channelType = EM_APP_CHANNEL_TYPE.E_APP_CHANNEL_RDM;
		}
		return channelType ;
	}

	
	
	
}
