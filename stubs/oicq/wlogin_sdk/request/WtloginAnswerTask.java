/*
 * Answers one queued wtlogin request: the helper computes ret (a refresh gives 1 when no picture
 * is pending), the WUserSigInfo gets the account and next sequence, then the listener method for
 * the kind receives ret and its message.
 */
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Part of the QQ wtlogin SDK stand-in (see WtloginHelper): answers one request to the helper's
 * current listener, posted to the main thread as the SDK does.
 */
class WtloginAnswerTask implements Runnable {

    static final int ST_WITH_PASSWD = 1;
    static final int ST_WITHOUT_PASSWD = 2;
    static final int CHECK_PICTURE = 3;
    static final int REFRESH_PICTURE = 4;

    final WtloginHelper helper;
    final int kind;
    final String account;
    final long appId;
    final long dstAppId;
    final long subAppId;
    final int sigMap;
    final String password;
    final byte[] userInput;
    final WUserSigInfo userSigInfo;

    WtloginAnswerTask(WtloginHelper helper, int kind, String account, long appId, long dstAppId,
                      long subAppId, int sigMap, String password, byte[] userInput,
                      WUserSigInfo userSigInfo) {
        this.helper = helper;
        this.kind = kind;
        this.account = account;
        this.appId = appId;
        this.dstAppId = dstAppId;
        this.subAppId = subAppId;
        this.sigMap = sigMap;
        this.password = password;
        this.userInput = userInput;
        this.userSigInfo = userSigInfo;
    }

    @Override
    public void run() {
        int ret;
        byte[] picture = null;
        switch (kind) {
            case ST_WITH_PASSWD:
                ret = helper.answerPassword(account, password);
                break;
            case ST_WITHOUT_PASSWD:
                ret = helper.answerWithoutPassword(account);
                break;
            case CHECK_PICTURE:
                ret = helper.answerPicture(account, userInput);
                break;
            default:
                picture = helper.GetPictureData(account);
                ret = picture != null ? 0 : 1;
                break;
        }
        helper.fillSigInfo(account, userSigInfo);
        WtloginListener listener = helper.getListener();
        if (listener == null) {
            return;
        }
        ErrMsg errMsg = new ErrMsg(message(ret));
        switch (kind) {
            case ST_WITH_PASSWD:
                listener.OnGetStWithPasswd(account, appId, sigMap, subAppId, password, userSigInfo, ret, errMsg);
                break;
            case ST_WITHOUT_PASSWD:
                listener.OnGetStWithoutPasswd(account, appId, dstAppId, sigMap, subAppId, userSigInfo, ret, errMsg);
                break;
            case CHECK_PICTURE:
                listener.OnCheckPictureAndGetSt(account, userInput, userSigInfo, ret, errMsg);
                break;
            default:
                listener.OnRefreshPictureData(account, userSigInfo, picture, ret, errMsg);
                break;
        }
    }

    /**
     * Maps ret to its error text; codes other than 0 and 2 read by kind.
     */
    private String message(int ret) {
        switch (ret) {
            case 0:
                return "";
            case 2:
                return "请输入验证码";
            default:
                return kind == ST_WITHOUT_PASSWD ? "请输入密码" : "验证码已失效，请重新登录";
        }
    }
}
