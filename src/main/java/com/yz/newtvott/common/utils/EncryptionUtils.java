/*
 * Hashes and encodes strings, always converting text to bytes as UTF-8 so results do not depend on
 * the platform charset.
 */
package com.yz.newtvott.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * md5与Base64编码
 */

public class EncryptionUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * @return 32位小写十六进制md5
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0..255 makes each byte exactly two hex digits: byte -1 becomes ff and
                // byte 10 becomes 0a. The 16-byte digest therefore gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode64(String text) {
        // NO_WRAP keeps the output on one line without line breaks; text must not be null.
        return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * @return 解码后的文本，无法解码时返回空字符串
     */
    public static String decode64(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), UTF8);
        } catch (Exception e) {
            return "";
        }
    }
}
