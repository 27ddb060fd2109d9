/*
 * Runs a login screen with three ways in: a phone number with an SMS code, a QQ account (password
 * or quick login through the QQ client), and WeChat authorization. It also receives the WeChat
 * SDK's callbacks. Both login views are inflated once, and the stored account type picks which one
 * is shown first; the user can flip between them with a 3D rotation. Network calls run on plain
 * background threads. Their results arrive through the QQ, relogin and WeChat callbacks, which
 * post Message codes to LoginLogicProcessHandler. On the UI thread, that handler dismisses the
 * progress dialog and then either shows an error or opens the next screen. QQ and WeChat logins
 * first get a credential from their SDK, then call loginHelper, whose outcome comes back through
 * onReSuccess or onReFailed.
 */
package com.tencent.album.wxapi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.album.R;
import com.tencent.album.SafeLinkState;
import com.tencent.album.business.function.login.FlipAnimationListener;
import com.tencent.album.business.function.login.CodePage;
import com.tencent.album.business.function.login2.LoginManager;
import com.tencent.album.business.function.login2.QqLoginCallback;
import com.tencent.album.business.function.login2.QqLoginHelper;
import com.tencent.album.business.function.login2.ReLoginCallback;
import com.tencent.album.business.homeshare.ui.JoinOrCreateCluster;
import com.tencent.album.business.homeshare.ui.photolist.PhotoListActivity;
import com.tencent.album.common.util.DisplayHelper;
import com.tencent.album.common.basecomponent.BaseActivity;
import com.tencent.album.common.constant.ACCOUNT_TYPE;
import com.tencent.album.common.constant.ConstantDefine;
import com.tencent.album.component.animation.Rotate3dAnimation;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.share.WxConfig;
import com.tencent.album.component.model.netmodel.GetVerifyCodeRsp;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.util;

public class WXEntryActivity extends BaseActivity implements View.OnClickListener,
        ReLoginCallback, QqLoginCallback, IWXAPIEventHandler {
    private ProgressDialog progressDialog = null;
    private View phoneLoginView = null;
    private View qqLoginView = null;
    /**
     * The click handlers write these on the UI thread, and the background thread each handler
     * starts reads them afterwards, so a login uses the trimmed text from the moment of the click.
     */
    String userAccountName = null;
    String userPassCode = null;
    private static final boolean IS_OPEN_LOG = false;
    /**
     * Message.what codes understood by LoginLogicProcessHandler. They only need to differ from
     * each other.
     */
    private static final int LOGIN_FAILED = 1;
    private static final int PHOTO_LIST_VIEW = 2;
    private static final int GUIDE_INFO = 5;
    private static final int MESSAGE_COUNT_DOWN_TIME = 7;
    private static final int GET_VERIFY_CODE_FAIL = 8;
    LoginManager loginHelper = null;
    public static QqLoginHelper qqLoginHelper = null;
    /**
     * The verification-code thread sets this before posting MESSAGE_COUNT_DOWN_TIME, and the
     * handler then reads its remaining seconds. It is null when GET_VERIFY_CODE_FAIL is posted
     * instead.
     */
    GetVerifyCodeRsp getVerifyCodeRsp = null;
    /**
     * Kept so that onDestroy can cancel a running countdown before the views it updates go away.
     */
    CountDownTimer verifyCountDownTimer = null;
    LoginLogicProcessHandler loginLogicProcessHandler = null;

    private IWXAPI iwxapi;
    //微信的登录属性
    String weixinAppId = WxConfig.getAppId();
    String weixinAppSecret = WxConfig.getAppSecret();
    /**
     * Static so the value outlives this instance: wechatQuickLogin finishes the activity right
     * after sending the request, and the response may be delivered to a new instance.
     */
    private static String pendingWeixinAuthState = null;


    /**
     * Request codes for startActivityForResult. They are distinct (3 and 256), so onActivityResult
     * can tell the captcha page apart from QQ quick login.
     */
    public final int REQ_VCODE = 3;
    public final int REQ_QLOGIN = 0x100;

    private void printLog(String info)
    {
        System.out.println("UnionLoginActivity=================>" + info);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before bindLoginClickListener, which looks up buttons inside the two views this
        // method inflates.
        initDefaultLoginView();
        bindLoginClickListener();
        loginLogicProcessHandler = new LoginLogicProcessHandler(this);

        // Both helpers register this activity as their callback target, so login results come back
        // to the callback methods below.
        loginHelper = new LoginManager(getApplicationContext());
        loginHelper.setReLoginCallback(this);

        qqLoginHelper = new QqLoginHelper(getApplicationContext());
        qqLoginHelper.setLoginCallback(this);

        // loginHelper already exists at this point, which matters because a WeChat response
        // carried by the launching intent is passed by handleIntent to onResp, and onResp uses
        // loginHelper.
        iwxapi = WXAPIFactory.createWXAPI(this, weixinAppId);
        iwxapi.registerApp(weixinAppId);
        iwxapi.handleIntent(getIntent(), this);
    }

    private void initDefaultLoginView() {
        // Android requires window features to be requested before setContentView, which is why
        // this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Both views are inflated up front, so flipping between them only swaps content and never
        // inflates again.
        phoneLoginView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.phone_login, null);
        qqLoginView = LayoutInflater.from(getApplicationContext()).inflate(
        		R.layout.login, null);

        // With no stored account type, or a phone type, the phone view is shown. Any other stored
        // type shows the QQ view.
        if(AccountStore.getInstance().getAccountType() == null)
        {
        	setContentView(phoneLoginView);
        }
        else if(AccountStore.getInstance().getAccountType() == ACCOUNT_TYPE.PHONE.getAccountType())
        {
        	setContentView(phoneLoginView);
        }
        else
        {
        	setContentView(qqLoginView);
        }
    }

    /**
     * Every button in both views routes to onClick, which dispatches on the view id.
     */
    private void bindLoginClickListener() {

        qqLoginView.findViewById(R.id.qqloginbutton).setOnClickListener(
                this);
        phoneLoginView.findViewById(R.id.phonelogin)
                .setOnClickListener(this);

        phoneLoginView.findViewById(R.id.vertifybutton).setOnClickListener(this);

        phoneLoginView.findViewById(R.id.changetoqqlogin).setOnClickListener(
        		this);
        qqLoginView.findViewById(R.id.changephonelogin).setOnClickListener(
        		this);

        phoneLoginView.findViewById(R.id.quickLogin).setOnClickListener(
        		this);

        phoneLoginView.findViewById(R.id.wechatlogin).setOnClickListener(
                this);

        qqLoginView.findViewById(R.id.wechatPhoneLogin).setOnClickListener(
                this);
    }

    private void showToastInfo(String info) {
        Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Accepts exactly 11 digits, starting with 1 and with a second digit of 3, 4, 5, 7 or 8. For
     * example, 13812345678 matches, while 12812345678 and a 10-digit number do not.
     */
    private boolean isMobilePhoneNumber(String phonenumber)
    {
        String MOBILE_PHONE_NUMBER_PATTERN_STR = "^[1][34578][0-9]{9}$";
        Pattern pattern = Pattern.compile(MOBILE_PHONE_NUMBER_PATTERN_STR);
        Matcher matcher = pattern.matcher(phonenumber);
        return matcher.matches();
    }

    private void showLoginAnimation() {

        // Indeterminate dialog. The reference is kept so that dismissLoginAnimation can close it,
        // and a second call replaces the reference.
        progressDialog = ProgressDialog.show(WXEntryActivity.this,
                "正在登录", "请稍候......", true);
    }

    private void dismissLoginAnimation() {

        // The null check covers failure paths that reach here before any dialog was shown.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.qqloginbutton:
            loginViaQQAccount();
            break;
        case R.id.phonelogin:
            loginViaMobileNumber();
            break;
        case R.id.vertifybutton:
            onClickGetVertifyButtonEvent();
            break;
        case R.id.changetoqqlogin:
            // Rotates the phone view from 0 to 90 degrees. The listener gets the QQ view and the
            // 270 to 360 range for the second half of the flip. changephonelogin mirrors this with
            // the views swapped.
            applyRotation(0, 90, qqLoginView, phoneLoginView,
            		new FlipAnimationListener(this,
            				phoneLoginView,qqLoginView,270,360));
            break;

        case R.id.changephonelogin:
            applyRotation(360, 270, phoneLoginView,qqLoginView,
            		new FlipAnimationListener(this,
            				qqLoginView,phoneLoginView,90,0));
            break;
        case R.id.quickLogin:
            Intent intent = QqLoginHelper.helper.PrepareQloginIntent(
                    QqLoginHelper.appId, 1, ConstantDefine.version);
            // A null intent means quick login cannot be started. The screen then flips to the QQ
            // view so the user can type a password instead.
            boolean go_on = (intent != null);
            // 检查能否向手Q拉起Activity
            if (!go_on) {
            	applyRotation(0, 90, qqLoginView, phoneLoginView,
                		new FlipAnimationListener(this,
                				phoneLoginView,qqLoginView,270,360));
                return;
            }
            try {
                // The result arrives in onActivityResult under REQ_QLOGIN. If the launch throws,
                // the failure is only logged and no toast is shown.
                startActivityForResult(intent, REQ_QLOGIN);
            } catch (Exception e) {
                util.LOGI("快速登录失败，请提示用户输入密码登录。");
            }
            break;
        case R.id.wechatlogin:
            wechatQuickLogin();
            break;
        case R.id.wechatPhoneLogin:
            wechatQuickLogin();
            break;
        default:
            break;
        }
    }

    private void wechatQuickLogin(){
        // When iwxapi.a() returns false, only a toast appears: no request is sent and the activity
        // stays open.
        if(!iwxapi.a()){
            Toast.makeText(getApplicationContext(), "您尚未安装微信客户端！", Toast.LENGTH_SHORT).show();
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // 130 random bits written in base 32 give at most 26 characters. onResp accepts a
            // response only if it carries this same value.
            pendingWeixinAuthState = new BigInteger(130, new SecureRandom()).toString(32);
            req.state = pendingWeixinAuthState;
            iwxapi.sendReq(req);
            // The activity closes here. The WeChat response reaches onResp through onCreate or
            // onNewIntent when WeChat opens this activity again.
            finish();
        }
    }

    private void applyRotation(int fronStart, int fromEnd, View runView,View invisiableView, Animation.AnimationListener animationListener)
    {
    	// The center is computed with integer division before it becomes a float, so a width of
    	// 1081 pixels gives 540.
    	float centerX = DisplayHelper.getInstance().getDisplayMetrics(this).widthPixels / 2;
        float centerY = DisplayHelper.getInstance().getDisplayMetrics(this).heightPixels / 2;
        Rotate3dAnimation rotation = new Rotate3dAnimation(fronStart, fromEnd, centerX, centerY, 0.0f, false);
        // A 200 ms accelerating half-turn. fillAfter is false, so the view does not stay rotated
        // once the animation ends.
        rotation.setDuration(200);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(animationListener);
        // The animation runs on the fourth argument. In every call from onClick, that is the view
        // currently on screen.
        invisiableView.startAnimation(rotation);
    }

    private void loginViaQQAccount() {

        userAccountName = ((EditText) qqLoginView.findViewById(R.id.qqname))
                .getText().toString().trim();
        userPassCode = ((EditText) qqLoginView.findViewById(R.id.qqpswd))
                .getText().toString().trim();

        // The account is checked before the password, so only one toast appears per attempt.
        if (userAccountName.equals("")) {
            showToastInfo("请输入帐号！");
            return;
        } else if (userPassCode.equals("")) {
            showToastInfo("请输入密码！");
            return;
        }
        else {

            showLoginAnimation();

            // The QQ SDK call blocks, so it runs off the UI thread. Its result returns through
            // onLoginSuccess, onLoginFailed, getImageVerifyCode or getDeviceLockSms.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    qqLoginHelper.loginWithPassword(userAccountName,
                            userPassCode);
                }
            }).start();
        }
    }

    private void loginViaMobileNumber() {
        userAccountName = ((EditText) phoneLoginView.findViewById(R.id.phonename))
                .getText().toString().trim();
        userPassCode = ((EditText) phoneLoginView.findViewById(R.id.phonepswd))
                .getText().toString().trim();

        // An empty number also fails the regex. For example, "1381234567" (10 digits) is rejected
        // here before the code field is checked.
        if (userAccountName.equals("") || !isMobilePhoneNumber(userAccountName)) {

            Toast.makeText(getApplicationContext(),
                    "请检查手机号是否正确！", Toast.LENGTH_SHORT).show();
            return;
        } else if (userPassCode.equals("")) {
            Toast.makeText(getApplicationContext(), "请输入验证码！",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        showLoginAnimation();
        // Recorded before the request starts, whether or not it later succeeds.
        // initDefaultLoginView reads this value to choose the phone view.
        AccountStore.getInstance().setAccountType(ACCOUNT_TYPE.PHONE.getAccountType());
        new Thread(new Runnable() {

            @Override
            public void run() {
                loginHelper.login(userAccountName, ACCOUNT_TYPE.PHONE, userPassCode);
            }
        }).start();
    }

    private void onClickGetVertifyButtonEvent() {
        userAccountName = ((EditText) phoneLoginView.findViewById(R.id.phonename))
                .getText().toString().trim();

        // An invalid number is cleared from the field so the user re-enters it.
        if (!isMobilePhoneNumber(userAccountName)) {
            Toast.makeText(getApplicationContext(),
                    "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            ((EditText) phoneLoginView.findViewById(R.id.phonename)).setText("");
            return;
        }

        ((Button) findViewById(R.id.vertifybutton)).setEnabled(false);

        // The button is disabled first so repeated taps cannot start parallel requests. It is
        // enabled again by GET_VERIFY_CODE_FAIL or by the timer's onFinish.
        new Thread(new Runnable() {

            @Override
            public void run() {

                getVerifyCodeRsp = loginHelper.getVerifyCode(userAccountName);

                if (getVerifyCodeRsp == null) {
                    Message msg = loginLogicProcessHandler.obtainMessage();
                    msg.what = GET_VERIFY_CODE_FAIL;
                    loginLogicProcessHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = MESSAGE_COUNT_DOWN_TIME;
                    loginLogicProcessHandler.sendMessage(msg);
                }

            }
        }).start();
    }

    @Override
    public void onLoginSuccess() {

        // A QQ SDK success without a stored session id counts as a failure, and the default
        // failure toast is shown.
        if (AccountStore.getInstance().getSessionId() == null) {
            Message msg = loginLogicProcessHandler.obtainMessage();
            msg.what = LOGIN_FAILED;
            loginLogicProcessHandler.sendMessage(msg);
            return;
        }

        AccountStore.getInstance().setAccountType(ACCOUNT_TYPE.QQ.getAccountType());
        new Thread(new Runnable() {

            @Override
            public void run() {

                // The session id is sent as the account with an empty passcode. The outcome comes
                // back through onReSuccess or onReFailed.
                loginHelper.login(AccountStore.getInstance().getSessionId(),
                        ACCOUNT_TYPE.QQ, "");

            }
        }).start();

    }

    @Override
    public void onLoginFailed(Error error) {
        Message msg = loginLogicProcessHandler.obtainMessage();
        msg.what = LOGIN_FAILED;
        msg.obj = error;
        loginLogicProcessHandler.sendMessage(msg);

    }

    @Override
    public void onReSuccess(Map<String, Object> map) {
        Message msg = loginLogicProcessHandler.obtainMessage();
        // A safe link, or a response map with clusterData, goes to the photo list. Anything else,
        // including a null map, goes to JoinOrCreateCluster.
        if (SafeLinkState.getInstance().isSafeLink()) {
            msg.what = PHOTO_LIST_VIEW;
            loginLogicProcessHandler.sendMessage(msg);
        } else {
            if (map != null && map.containsKey("clusterData")) {
                msg.what = PHOTO_LIST_VIEW;
                loginLogicProcessHandler.sendMessage(msg);
            } else {
                msg.what = GUIDE_INFO;
                loginLogicProcessHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onReFailed(Error error) {
        Message msg = loginLogicProcessHandler.obtainMessage();
        msg.what = LOGIN_FAILED;
        msg.obj = error;
        loginLogicProcessHandler.sendMessage(msg);

    }

    @Override
    protected void onDestroy() {
        // Without this, a running timer would keep updating the button of a destroyed activity.
        if (verifyCountDownTimer != null) {
            verifyCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Counts down the wait before another SMS code can be requested. The button shows the
     * remaining seconds and is re-enabled when the countdown ends.
     */
    class GetVertifyCountDownTimer extends CountDownTimer
    {
        public GetVertifyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            ((Button) phoneLoginView.findViewById(R.id.vertifybutton)).setText("获取验证码");
            ((Button) phoneLoginView.findViewById(R.id.vertifybutton)).setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            ((Button) phoneLoginView.findViewById(R.id.vertifybutton)).setText(millisUntilFinished
                    / 1000 + "s");
        }

    }

    /**
     * Created on the UI thread in onCreate, so messages posted from worker threads are handled on
     * the UI thread. The weak reference keeps queued messages from holding a finished activity.
     */
    static class LoginLogicProcessHandler extends Handler {

        private WeakReference<WXEntryActivity> outerWeakReference;

        public LoginLogicProcessHandler(WXEntryActivity activity)
        {
            outerWeakReference = new WeakReference<WXEntryActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            WXEntryActivity activity = outerWeakReference.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
            case LOGIN_FAILED: {

                activity.dismissLoginAnimation();

                if (msg.obj != null) {
                    Toast.makeText(activity, ((Error) msg.obj).getMessage(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity,
                            "登录失败，请检查用户名和网络是否有效！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case PHOTO_LIST_VIEW: {

                activity.dismissLoginAnimation();

                // The activity finishes after starting the next screen, so Back does not return to
                // login.
                Intent intent = new Intent(activity,
                        PhotoListActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }

            case GUIDE_INFO: {

                activity.dismissLoginAnimation();

                Intent intent = new Intent(activity,
                        JoinOrCreateCluster.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case MESSAGE_COUNT_DOWN_TIME:
            {
                // The remaining time is in seconds and converted to ms. For example, 60 gives
                // 60000 ms, with a tick every 1000 ms.
                activity.verifyCountDownTimer = activity.new GetVertifyCountDownTimer(activity.getVerifyCodeRsp
                        .getLeavingTime() * 1000, 1000).start();
                break;
            }

            case GET_VERIFY_CODE_FAIL:
            {
                Toast.makeText(activity,
                        "网络异常，获取验证码失败，请稍候再试！", Toast.LENGTH_SHORT).show();
                ((Button)(activity.phoneLoginView.findViewById(R.id.vertifybutton))).setEnabled(true);
                break;
            }

            default:
                break;
            }
        }

    }

    /**
     * Opens CodePage with the captcha image bytes, the prompt string and the account. Its result
     * is handled under REQ_VCODE.
     */
    @Override
    public void getImageVerifyCode(String account, String CheckSigUrl,
            byte[] codePic) {
        Intent intent = new Intent();
        intent.setClass(this, CodePage.class);
        Bundle bd = new Bundle();
        bd.putByteArray("CODE", codePic);
        bd.putString("PROMPT", CheckSigUrl);
        bd.putString("ACCOUNT", account);
        intent.putExtras(bd);
        startActivityForResult(intent, REQ_VCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_QLOGIN: {
                // 提示用户点击了登录后的行为
                try {
                    // The progress dialog is not shown yet at this point, so this branch only
                    // logs.
                    if(data == null) {
                        util.LOGI("用户异常返回");
                        break;
                    }

                    showLoginAnimation();

                    // The uin resolved from the quick-login result is used to request tickets.
                    // Failures are logged and reported to the user by the catch below.
                    WUserSigInfo userSigInfo = QqLoginHelper.helper
                            .ResolveQloginIntent(data);
                    // No sig info means quick login cannot continue. The dialog shown just above
                    // is closed before the toast.
                    if (userSigInfo == null) {
                        dismissLoginAnimation();
                        Toast.makeText(this,
                                "快速登录失败，请改用普通登录",
                                Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String lUin = userSigInfo.uin;

                    // 填入相应的appid和subappid
                    QqLoginHelper.helper.GetStWithPasswd(lUin,
                            QqLoginHelper.appId, 1,
                            QqLoginHelper.signFlags, "", userSigInfo);
                }catch(Exception e){
                    util.printException(e);
                    dismissLoginAnimation();
                    Toast.makeText(this,
                            "快速登录失败，请改用普通登录",
                            Toast.LENGTH_SHORT).show();
                }
                break;
           }
            case REQ_VCODE:
                // 验证码页换掉了 SDK 的回调，换回来，之后的 QQ 登录才有结果
                QqLoginHelper.helper.SetListener(qqLoginHelper.wtloginListener);

                switch (resultCode) {
                // A result code of 0 is handled as a completed captcha. Missing extras or a
                // missing session id become LOGIN_FAILED.
                case 0: {
                    if (data == null || data.getExtras() == null) {
                        Message msg = loginLogicProcessHandler
                                .obtainMessage();
                        msg.what = LOGIN_FAILED;
                        loginLogicProcessHandler.sendMessage(msg);
                        break;
                    }
                    // Only logs the sequence field of the returned sig info.
                    util.LOGI("userSigInfo "
                            + ((WUserSigInfo) data.getExtras().getParcelable(
                            "USERSIG"))._seqence);

                    if (AccountStore.getInstance().getSessionId() == null) {
                        Message msg = loginLogicProcessHandler
                                .obtainMessage();
                        msg.what = LOGIN_FAILED;
                        loginLogicProcessHandler.sendMessage(msg);
                        break;
                    }

                    // Same path as onLoginSuccess: mark the account as QQ, then log in with the
                    // session id on a worker thread.
                    AccountStore.getInstance().setAccountType(ACCOUNT_TYPE.QQ.getAccountType());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            loginHelper.login(AccountStore.getInstance()
                                    .getSessionId(), ACCOUNT_TYPE.QQ, "");
                        }
                    }).start();

                    break;
                }
                // Result code 160 shows the device-lock message and returns directly, so no
                // LOGIN_FAILED message is posted.
                case 160:
                    dismissLoginAnimation();

                    Toast.makeText(getApplicationContext(),
                            "您的帐号开启了设备锁，请使用其它登录方式！",
                            Toast.LENGTH_SHORT).show();
                    return;
                // Any other result code posts LOGIN_FAILED with no Error, which gives the generic
                // failure toast.
                default:
                    Message msg = loginLogicProcessHandler
                            .obtainMessage();
                    msg.what = LOGIN_FAILED;
                    loginLogicProcessHandler.sendMessage(msg);
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests from WeChat are ignored.
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a successful auth response starts a login. Other successful responses close the
        // activity, and cancelling an auth request keeps the screen open.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if(baseResp instanceof SendAuth.Resp ) {
                    final SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    String expectedState = pendingWeixinAuthState;
                    // A response arriving when no state is pending, or with a different state, is
                    // ignored without any message.
                    if (expectedState == null || !expectedState.equals(resp.state)) {
                        break;
                    }
                    // Clearing the state means each value is accepted only once.
                    pendingWeixinAuthState = null;
                    showLoginAnimation();
                    AccountStore.getInstance().setAccountType(ACCOUNT_TYPE.WEIXIN.getAccountType());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the UI thread, and its result returns through onReSuccess
                            // or onReFailed.
                            loginHelper.loginByWeixin(resp,weixinAppId,weixinAppSecret);
                        }
                    }).start();
                } else {
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(!(baseResp instanceof SendAuth.Resp)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent. handleIntent then passes its WeChat
        // payload to onReq or onResp.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void getDeviceLockSms() {
        Toast.makeText(getApplicationContext(),
                "您的帐号开启了设备锁，请使用其它登录方式！",
                Toast.LENGTH_SHORT).show();
    }

}
