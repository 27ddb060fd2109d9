/*
 * Checks TeaCipher from both sides: bytes encrypted to Base64 text decrypt back to the same bytes,
 * and the constructor refuses a 5-byte key with IllegalArgumentException while accepting the
 * 16-byte test key.
 */
package com.tencent.album.common.crypto;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TeaCipherTest {

    private static final byte[] KEY = "0123456789abcdef".getBytes();

    @Test
    public void base64RoundTripGivesTheSameBytes() {
        byte[] data = "{\"funcName\":\"login\",\"uin\":\"中文\"}".getBytes();
        String text = new TeaCipher(KEY).encryptToBase64(data);
        // A second cipher built from the same key decrypts the text, so decryption needs nothing
        // kept from the encrypting instance.
        assertArrayEquals(data, new TeaCipher(KEY).decryptBase64(text));
    }

    @Test(expected = IllegalArgumentException.class)
    public void keyOfOtherLengthIsRefused() {
        new TeaCipher("short".getBytes());
    }
}
