package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

/**
 * Stand-in for WeChat itself behind the WeChat SDK's IWXAPI. WeChat counts as installed. A sent
 * request is answered as WeChat answers it: WeChat opens the app's &lt;package&gt;.wxapi.WXEntryActivity
 * with the response in the intent, and that activity hands the intent to handleIntent, which
 * calls onResp. A SendAuth.Req comes back with ERR_OK, the request's state and a new code (d);
 * a SendMessageToWX.Req comes back with ERR_OK. The phone has one WeChat user, made once per
 * install and kept in the SharedPreferences "wxapi" (as XGPushConfig keeps its token); each code
 * is "&lt;user&gt;.&lt;random&gt;", so WeChat's server knows whose it is.
 */
class WXApiImpl implements IWXAPI {

    static final String EXTRA_COMMAND = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";
    static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    static final int COMMAND_SENDAUTH = 1;
    static final int COMMAND_SENDMESSAGE = 2;

    private final Context context;

    WXApiImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        if (req instanceof SendAuth.Req) {
            intent.putExtra(EXTRA_COMMAND, COMMAND_SENDAUTH);
            intent.putExtra(EXTRA_AUTH_STATE, ((SendAuth.Req) req).state);
            intent.putExtra(EXTRA_AUTH_CODE, user() + "." + UUID.randomUUID().toString().replace("-", ""));
        } else if (req instanceof SendMessageToWX.Req) {
            intent.putExtra(EXTRA_COMMAND, COMMAND_SENDMESSAGE);
        } else {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** 本机的微信用户，首次授权时生成 */
    private String user() {
        SharedPreferences prefs = context.getSharedPreferences("wxapi", Context.MODE_PRIVATE);
        String user = prefs.getString("user", null);
        if (user == null) {
            user = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user", user).commit();
        }
        return user;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_COMMAND, 0)) {
            case COMMAND_SENDAUTH:
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.state = intent.getStringExtra(EXTRA_AUTH_STATE);
                authResp.d = intent.getStringExtra(EXTRA_AUTH_CODE);
                resp = authResp;
                break;
            case COMMAND_SENDMESSAGE:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        handler.onResp(resp);
        return true;
    }
}
