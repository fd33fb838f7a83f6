/*
 * Reads a whole asset file into memory and decodes it as UTF-8.
 */
package com.telbetra.yuntuan.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetsUtils {

    /**
     * 读取assets下的文本文件(utf-8)，失败返回""
     */
    public static String readText(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The bytes are collected first and decoded once at the end, so a multi-byte character
            // split across two 4096-byte reads is not broken.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
