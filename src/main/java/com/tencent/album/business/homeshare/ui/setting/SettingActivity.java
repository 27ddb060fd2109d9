/*
 * Settings screen whose rows open the list-style screen, an update page or a feedback page, log
 * the user out, or toggle the "age" mode. The switch and list-style values live in the shared
 * private "setting" preferences, which ListStyleSetActivity also writes. onCreate fills the views,
 * loads stored values, then binds listeners; that order keeps the initial setChecked from firing
 * the switch listener.
 */
package com.tencent.album.business.homeshare.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.constant.ACCOUNT_TYPE;
import com.tencent.album.common.constant.ConstantDefine;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.task.manager.OldManModeSync;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView logoutTextView;
    private TextView problemTextView;
    private TextView updateTextView;
    private TextView versionTextView;
    private TextView listStyleTextView;
    private ImageView backButton;
    private Switch ageSwitch;

    /**
     * Assigned in loadSettings. onCheckedChanged relies on it, so loadSettings has to run before
     * the listeners are bound.
     */
    private SharedPreferences preferences;

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_view);
        logoutTextView = (TextView) findViewById(R.id.logoutTextView);
        problemTextView = (TextView) findViewById(R.id.problemTextView);
        updateTextView = (TextView) findViewById(R.id.updatetextView1);
        versionTextView = (TextView) findViewById(R.id.versionInfoTextView);
        ageSwitch = (Switch) findViewById(R.id.switch1);
        backButton = (ImageView) findViewById(R.id.backToDrawer);
        listStyleTextView = (TextView) findViewById(R.id.listStyleTextView);
    }

    private void loadSettings() {
        // The version label is the app name resource with the version constant appended directly,
        // with no separator.
        versionTextView.setText(this.getResources().getString(R.string.app_name) + ConstantDefine.version);
        preferences = getApplicationContext().getSharedPreferences(
                "setting",
                Activity.MODE_PRIVATE);
        // Defaults to off when "age" has never been saved.
        ageSwitch.setChecked(preferences.getBoolean("age", false));
    }

    private void bindListeners() {
        listStyleTextView.setOnClickListener(this);
        updateTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        problemTextView.setOnClickListener(this);
        logoutTextView.setOnClickListener(this);
        ageSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadSettings();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        // Any id not handled here falls through to default and is ignored.
        switch (v.getId()) {
            case R.id.backToDrawer:
                //返回
                finish();
                break;
            case R.id.listStyleTextView: {
                Intent setStyleIntent = new Intent(SettingActivity.this, ListStyleSetActivity.class);
                startActivity(setStyleIntent);
                break;
            }
            // Logout reports RESULT_OK to the caller and drops push registration. It then starts
            // the logout on a background thread and, without waiting for it, resets the account
            // type and the default cluster id before closing.
            case R.id.logoutTextView: {
                //logout
                setResult(Activity.RESULT_OK);
                //注销推送
                XGPushManager.unregisterPush(this);
                Thread thread = new Thread(new LogoutRunnable(this));
                thread.start();
                // logout之后使用户类型变成手机用户
                AccountStore.getInstance().setAccountType(ACCOUNT_TYPE.PHONE.getAccountType());
                // Stores "0" as the default cluster id in the separate private "defaultCluster"
                // preferences.
                getApplicationContext().getSharedPreferences("defaultCluster", Activity.MODE_PRIVATE)
                                       .edit()
                                       .putString("clusterId", "0")
                                       .apply();
                finish();
                break;
            }
            case R.id.updatetextView1: {
                //检查更新
                Uri uri = Uri.parse("http://downloads.example/web?page=download");
                // Opens the update page in whatever app handles a view intent for that address.
                Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(updateIntent);
                break;
            }
            case R.id.problemTextView: {
                //问题反馈
                Uri uri = Uri.parse("http://feedback.example/feedback.html");
                Intent problemIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(problemIntent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean status) {
        // "age" and "init" always end up equal to the new switch state, written as separate apply
        // calls.
        preferences.edit().putBoolean("age", status).apply();
        if (status) {
            preferences.edit().putBoolean("init", true).apply();
        } else {
            preferences.edit().putBoolean("init", false).apply();
        }
        // The mode is also passed to OldManModeSync as a one-element list: "1" for on and "0" for
        // off.
        ArrayList<String> list = new ArrayList<String>();
        if (status) {
            list.add("1");
        } else {
            list.add("0");
        }
        OldManModeSync.getInstance().saveOldManMode(list);
    }

}
