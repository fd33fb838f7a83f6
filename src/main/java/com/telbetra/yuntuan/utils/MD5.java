/*
 * Hashes UTF-8 text with MD5 and returns the digest as lowercase hex.
 */
package com.telbetra.yuntuan.utils;

import java.security.MessageDigest;

public class MD5 {

    /**
     * 32位小写MD5
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so byte -1 prints as "ff" and the 16
                // digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
