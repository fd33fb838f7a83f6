/*
 * Encrypts and decrypts request text with AES in CBC mode using a fixed key and IV, and wraps the
 * ciphertext in Base64. It also makes random 16-character strings. Every encrypt or decrypt builds
 * a fresh Cipher through cipher(mode), so no Cipher object is shared between calls or threads.
 * decrypt expects exactly the Base64 text that encrypt produced.
 */
package com.telbetra.yuntuan.sys;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密（AES/CBC/PKCS5Padding + Base64）。
 * 纯 Java 实现，App 与后台替身服务共用同一个类和同一个密钥。
 */
public class AES {

    private static final byte[] KEY = "YunTuanAppKey#16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "YunTuanAppIv#016".getBytes(StandardCharsets.UTF_8);
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Initialized per call with the same key and IV, so the same text always encrypts to the same
     * output.
     */
    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return c;
    }

    /**
     * 加密：返回 Base64 文本的字节（ASCII）
     */
    public static byte[] encrypt(String text) throws Exception {
        byte[] raw = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encode(raw);
    }

    /**
     * 解密 encrypt 生成的 Base64 文本
     */
    public static String decrypt(String data) throws Exception {
        // trim drops surrounding whitespace, such as a trailing newline. The basic Base64 decoder
        // would otherwise reject it with an IllegalArgumentException.
        byte[] raw = Base64.getDecoder().decode(data.trim());
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(raw), StandardCharsets.UTF_8);
    }

    /**
     * 每次请求附带的16位随机串
     */
    public static String getRandomStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            // Each of the 16 characters is drawn uniformly from the 62 letters and digits in
            // CHARS.
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
