/*
 * Hashes bytes with MD5 and returns the 16-byte digest as 32 uppercase hex characters, or null if
 * the MD5 digest can't be obtained.
 */
package com.tencent.album.common.util;

import java.security.MessageDigest;

/**
 * Md5工具类
 */
public class Md5Util {

    public final static String md5Hex(byte[] data) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(data);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is widened with sign extension before >>>, so & 0xf keeps just the high
                // nibble; e.g. 0xAB gives 'A' then 'B'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
