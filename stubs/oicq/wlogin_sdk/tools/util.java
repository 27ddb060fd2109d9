package oicq.wlogin_sdk.tools;

import android.util.Log;

/**
 * Stand-in for the QQ wtlogin SDK's util: big-endian reads of its byte buffers (as in the
 * picture prompt, see WtloginHelper.GetPicturePrompt) and its log calls.
 */
public class util {

    private static final String TAG = "wlogin_sdk";

    public static int buf_to_int32(byte[] buf, int offset) {
        return ((buf[offset] & 0xff) << 24) | ((buf[offset + 1] & 0xff) << 16)
                | ((buf[offset + 2] & 0xff) << 8) | (buf[offset + 3] & 0xff);
    }

    public static int buf_to_int8(byte[] buf, int offset) {
        return buf[offset] & 0xff;
    }

    public static void LOGI(String msg) {
        Log.i(TAG, msg);
    }

    public static void printException(Exception e) {
        Log.w(TAG, e);
    }
}
