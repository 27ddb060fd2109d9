package oicq.wlogin_sdk.request;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

/**
 * Stand-in for the QQ wtlogin SDK's WtloginHelper (QQ 帐号密码登录), with the calls the app makes.
 * There is no QQ server here; the rules are:
 * <ul>
 * <li>GetStWithPasswd returns -1001 (pending) and answers the listener later on the main thread,
 *     as the SDK does (the app's listeners toast and start activities from the answer).
 *     Any password signs in (ret 0): the account gets a ticket (GetLocalTicket, the same for the
 *     same account) and simple info (nick "QQ用户" + account, no face URL).</li>
 * <li>A password of the form "pic:XXXX" asks for a picture code first (ret 2): GetPictureData
 *     gives a PNG showing XXXX, GetPicturePrompt its prompt. CheckPictureAndGetSt with XXXX
 *     (case ignored) signs in (ret 0), anything else answers ret 2 again;
 *     RefreshPictureData answers the same picture.</li>
 * <li>Every login takes the password (IsNeedLoginWithPasswd is true); GetStWithoutPasswd
 *     answers ret 0 only for an account that already has a ticket.</li>
 * <li>There is no mobile QQ: PrepareQloginIntent gives null, ResolveQloginIntent null.</li>
 * </ul>
 * Tickets and pending picture codes are kept for the process.
 */
public class WtloginHelper {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String PICTURE_PASSWORD_PREFIX = "pic:";

    private static final Map<String, byte[]> tickets = new ConcurrentHashMap<String, byte[]>();
    private static final Map<String, String> pictureCodes = new ConcurrentHashMap<String, String>();
    private static final AtomicLong sequence = new AtomicLong();

    private volatile WtloginListener listener;

    public WtloginHelper(Context context) {
    }

    /** 验证码图片格式：这里总是 PNG */
    public void SetImgType(int type) {
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public Boolean IsNeedLoginWithPasswd(String account, long appId) {
        return Boolean.TRUE;
    }

    public int GetStWithPasswd(String account, long appId, long subAppId, int sigMap,
                               String password, WUserSigInfo userSigInfo) {
        answerLater(new WtloginAnswerTask(this, WtloginAnswerTask.ST_WITH_PASSWD, account, appId,
                0, subAppId, sigMap, password, null, userSigInfo));
        return -1001;
    }

    public int GetStWithoutPasswd(String account, long appId, long dstAppId, long subAppId,
                                  int sigMap, WUserSigInfo userSigInfo) {
        answerLater(new WtloginAnswerTask(this, WtloginAnswerTask.ST_WITHOUT_PASSWD, account, appId,
                dstAppId, subAppId, sigMap, null, null, userSigInfo));
        return -1001;
    }

    public int CheckPictureAndGetSt(String account, byte[] userInput, WUserSigInfo userSigInfo) {
        answerLater(new WtloginAnswerTask(this, WtloginAnswerTask.CHECK_PICTURE, account, 0,
                0, 0, 0, null, userInput, userSigInfo));
        return -1001;
    }

    public int RefreshPictureData(String account, WUserSigInfo userSigInfo) {
        answerLater(new WtloginAnswerTask(this, WtloginAnswerTask.REFRESH_PICTURE, account, 0,
                0, 0, 0, null, null, userSigInfo));
        return -1001;
    }

    public Ticket GetLocalTicket(String account, long appId, int sigType) {
        byte[] sig = tickets.get(account);
        return sig == null ? null : new Ticket(sig);
    }

    public Boolean GetBasicUserInfo(String account, WloginSimpleInfo info) {
        if (!tickets.containsKey(account)) {
            return Boolean.FALSE;
        }
        info._nick = ("QQ用户" + account).getBytes(UTF8);
        info._img_url = new byte[0];
        return Boolean.TRUE;
    }

    /** 当前验证码的 PNG 图片；没有待输入的验证码时为 null */
    public byte[] GetPictureData(String account) {
        String code = pictureCodes.get(account);
        if (code == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(160, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(36);
        canvas.drawText(code, 12, 44, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * 验证码提示，SDK 的格式：项数（int32），每项 key 长度（int8）、key、value 长度（int32）、value；
     * 这里一项 "pic_reason"。
     */
    public byte[] GetPicturePrompt(String account) {
        byte[] key = "pic_reason".getBytes(UTF8);
        byte[] value = "请输入图片中的字符".getBytes(UTF8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeInt32(out, 1);
        out.write(key.length);
        out.write(key, 0, key.length);
        writeInt32(out, value.length);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    /** 没有安装手机QQ，不能快速登录 */
    public Intent PrepareQloginIntent(long appId, long subAppId, String version) {
        return null;
    }

    public WUserSigInfo ResolveQloginIntent(Intent intent) {
        return null;
    }

    private static void writeInt32(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // ---- the answers, run by WtloginAnswerTask on the main thread ----

    private static void answerLater(WtloginAnswerTask task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    WtloginListener getListener() {
        return listener;
    }

    /** 密码登录：ret 0 签发票据，"pic:" 形式的密码 ret 2 先要验证码 */
    int answerPassword(String account, String password) {
        if (password != null && password.startsWith(PICTURE_PASSWORD_PREFIX)
                && password.length() > PICTURE_PASSWORD_PREFIX.length()) {
            pictureCodes.put(account, password.substring(PICTURE_PASSWORD_PREFIX.length()));
            return 2;
        }
        issueTicket(account);
        return 0;
    }

    int answerWithoutPassword(String account) {
        return tickets.containsKey(account) ? 0 : 1;
    }

    /** 校验验证码：对了签发票据 ret 0，错了 ret 2（验证码不变），没有待输入的验证码 ret 1 */
    int answerPicture(String account, byte[] userInput) {
        String code = pictureCodes.get(account);
        if (code == null) {
            return 1;
        }
        if (userInput == null || !new String(userInput, UTF8).trim().equalsIgnoreCase(code)) {
            return 2;
        }
        pictureCodes.remove(account);
        issueTicket(account);
        return 0;
    }

    void fillSigInfo(String account, WUserSigInfo userSigInfo) {
        if (userSigInfo != null) {
            userSigInfo.uin = account;
            userSigInfo._seqence = sequence.incrementAndGet();
        }
    }

    private static void issueTicket(String account) {
        tickets.put(account, UUID.nameUUIDFromBytes(("wtlogin:" + account).getBytes(UTF8))
                .toString().getBytes(UTF8));
    }
}
