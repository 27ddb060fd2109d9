/*
 * Launch screen that decides where the app goes next. onCreate reports whether the start came from
 * push, stores cluster values from the launch link, registers push for a known account, and starts
 * background alias and face-config jobs. onStart needs a push token, then either shows the welcome
 * flow after 1.5 s on first use or asks LoginManager to auto-login. The LoginCallback methods then
 * route to the photo list, JoinOrCreateCluster, WXEntryActivity or a logout broadcast, and most
 * routes finish this activity.
 */
package com.tencent.album;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.Window;
import android.widget.Toast;

import com.tencent.album.business.function.login2.LoginCallback;
import com.tencent.album.business.function.login2.LoginManager;
import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.component.broadcast.BroadcastSender;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.datahelper.EventReporter;
import com.tencent.album.component.network.SessionManager;
import com.tencent.album.wxapi.WXEntryActivity;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class MainActivity extends Activity implements LoginCallback {

    /**
     * Last navigation intent, written by LaunchHandler, launchWXEntry and the login callbacks.
     */
    Intent nextIntent = null;
    
    private LoginManager functionManager = null;
    /**
     * Same "defaultCluster" file MainApplication uses for cluster ids; assigned in onCreate before
     * onStart reads it.
     */
    SharedPreferences firstUsePrefs;

	private String pushToken;// 当前推送TOKEN
	/**
	 * Message code that LaunchHandler treats as opening JoinOrCreateCluster.
	 */
	private final int launchFlag = 1;
	private boolean isFirstUse=true;
     
	@Override 
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// fetch online config from server
		MobclickAgent.updateOnlineConfig(this);
		
		// 上报push唤醒启动
		if (MainApplication.isPushLaunch()) {
			//push启动
			EventReporter.reportEvent(MainApplication.getContext(), "pushLaunch");
			// Cleared so a later launch in this process is counted as normal.
			MainApplication.setPushLaunch(false);
		} else {
			//常规启动
			EventReporter.reportEvent(MainApplication.getContext(), "normalLaunch");
		}
		
		// Tracked so LogoutReceiver can finish it; onDestroy removes it again.
		MainApplication.getInstance().addActivity(this);
		
		// Runs before onStart's login, so a linked cluster id is already stored when
		// validLoginInfo reads getAppClusterId.
		handleIntentParams();
	    
		
		// A window feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.app_flash);

		XGPushConfig.enableDebug(this, false);

		// 登录成功时候，发送推有注册信息，仅限于登录
		if (AccountStore.getInstance().hasVid()) {
			String cookie_id = AccountStore.getInstance().getUserId();
			if (cookie_id != null) {
				XGPushManager.registerPush(getApplicationContext(), cookie_id);
				new Thread(new PushAliasTask(this)).start();
			}
			
		}
		
		if (AccountStore.getInstance().isLoggedIn() && AccountStore.getInstance().getUserId() != null) {
			
		}
		
		functionManager = new LoginManager(getApplicationContext());
		functionManager.setLoginCallback(this);
		
		// Must be assigned here because onStart reads it right after onCreate.
		firstUsePrefs = getApplicationContext().getSharedPreferences("defaultCluster", MODE_PRIVATE);
		
		//人脸开关
		if (AccountStore.getInstance().hasVid()) {
		    new Thread(new FaceConfigTask(this)).start();
		}
		
	}

    private Uri launchUri;
    
    private void handleIntentParams() {
        
        Intent intent = getIntent();
        if (intent != null) {
            // The whole data string is decoded once before parsing; a launch with no data is
            // skipped by the null check.
            String dataString = Uri.decode(intent.getDataString());
            if (dataString != null) {
                launchUri = Uri.parse(dataString);
                
                if (launchUri != null) {
                    String code = launchUri.getQueryParameter("safeCode");
            		String digtail = launchUri.getQueryParameter("cluster");
            		
            		// Both parameters must be non-empty; e.g. ?safeCode=ab&cluster=12 sets the
            		// safe-link flag, stores ab as the cluster id and 12 as the digital id, both
            		// persisted by MainApplication.
            		if (isNotEmpty(code) && isNotEmpty(digtail)) {
            		    SafeLinkState.getInstance().setSafeLink(true);
            		    MainApplication.setAppClusterId(code);
            		    MainApplication.setClusterDigitalId(digtail);
            		}
                }
            }
        }
    }
    
    private boolean isNotEmpty(String param) {
    	// Null and "" count as empty; whitespace-only text does not.
    	return param != null && !param.equals("");
    }
	
    

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		MainApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// 获得Token
		try {
			// Without a token the method returns after a toast, so neither the welcome flow nor
			// auto-login starts and the splash stays.
			pushToken = XGPushConfig.getToken(getApplicationContext());
			if (!isNotEmpty(pushToken)) {
				Toast.makeText(this, "读取Token信息失败！", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(this, "读取Token信息失败！", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Defaults to true, so a fresh install takes the welcome flow instead of auto-login.
		isFirstUse = firstUsePrefs.getBoolean("isFirstUse", true);
		
		if (isFirstUse) {
			// Keeps the splash for 1.5 s before WelcomeRedirectTask runs on this thread.
			new Handler().postDelayed(new WelcomeRedirectTask(this), 1500);
			
		} else {
			// LoginManager was given this activity as its LoginCallback in onCreate.
			functionManager.autoLogin();
		}
	}
	
	/**
	 * Called by WXLaunchTask after a delay; replaces this screen with WXEntryActivity.
	 */
	final void launchWXEntry() {
	    nextIntent = new Intent(this, WXEntryActivity.class);					
        startActivity(nextIntent);
        finish();
	}
	
	
	

	@Override
	public void validLoginInfo(Map<String, Object> extenData) {
        // "0" means no cluster, because getAppClusterId maps a null id to "0".
        if (MainApplication.getAppClusterId().equals("0")) {
            // With "createCluster" the page opens through handler and LaunchHandler; without it
            // the photo list opens directly.
            if (extenData.containsKey("createCluster")) {
                // 创建新集
                Message msg = new Message();
                msg.what = launchFlag;
                handler.sendMessage(msg);
            } else {
            	
            	nextIntent = new Intent(this, PhotoListActivity.class);
                // Forwards the launch URI so the photo list sees the same link.
                if (launchUri != null) {
                	nextIntent.setData(launchUri);
                }
                
        		startActivity(nextIntent);
        		finish();
                
            }
        } else {
            
            try {
                // Waits 500 ms on the calling thread before opening the photo list when a cluster
                // id is set.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            
        	nextIntent = new Intent(this, PhotoListActivity.class);
            if (launchUri != null) {
            	nextIntent.setData(launchUri);
            }
            
    		startActivity(nextIntent);
    		finish();

        }
        
	}

	@Override
	public void invalidLoginInfo(Error error) {
		// 联网时登录态失效：发登出广播，回到登录页
		if (!SessionManager.getInstance().isEnabled()) {
			if (!MainApplication.getAppClusterId().equals("0")) {
				// 登录失败进入我的相册
				nextIntent = new Intent(this, PhotoListActivity.class);
				startActivity(nextIntent);
				finish();
			} else {
				// 进入创建集页面
				nextIntent = new Intent(this, JoinOrCreateCluster.class);
				startActivity(nextIntent);
				finish();
			}
		} else {
			new BroadcastSender(getApplicationContext()).sendLogoutBroadcast();
		}
	}

	@Override
	public void loginRequire() {
		// Keeps the splash for 1.5 s before WXLaunchTask opens WXEntryActivity.
		Handler handler = new Handler();
		handler.postDelayed(new WXLaunchTask(this), 1500); 
	}
	

	/**
	 * Built during construction on the main thread, so the no-argument Handler binds to its looper
	 * and LaunchHandler runs there.
	 */
	Handler handler = new LaunchHandler(this);
    
    

    
    
}
