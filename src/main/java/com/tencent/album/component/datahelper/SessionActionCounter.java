/*
 * Counts named actions within a session in one static map shared by all callers. Increments add
 * one per call, and popCount reads a value and resets it to zero in one synchronized step.
 */
package com.tencent.album.component.datahelper;

import java.util.HashMap;

/*
可用来做上传照片计数，浏览照片计数。
 */
public class SessionActionCounter {
    public static String browsePhotosKey = "once_session_browse_photos";
    public static String uploadPhotosKey = "once_session_upload_photos";

    private static SessionActionCounter instance = null;
    static {
        instance = new SessionActionCounter();
    }

    /**
     * Static, but guarded through the single instance's monitor, since both methods are
     * synchronized instance methods.
     */
    private static final HashMap<String, Integer> counts = new HashMap<String, Integer>();

    public static SessionActionCounter getInstance() {
        return instance;
    }

    synchronized public void increment(String key) {
        Integer count = counts.get(key);
        if (count == null) {
            count = 1;
        } else {
            count = count + 1;
        }
        counts.put(key, count);
    }

    //取出计数并清零
    synchronized public Integer popCount(String key) {
        Integer count = counts.get(key);
        if (count == null) {
            count = 0;
        } else {
            counts.remove(key);
        }
        return count;
    }
}
