/*
 * Saves and reads user strings in one private SharedPreferences file. A value saved with
 * SaveUserInfo is read back by GetUserInfo under the same key.
 */
package com.telbetra.yuntuan.sys;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息本地存储（SharedPreferences）
 */
public class Usr {

    private static final String PREFS = "yuntuan_user";

    public static void SaveUserInfo(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // commit writes synchronously and blocks until done, so an immediate GetUserInfo sees the
        // new value.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 未保存过的键返回空字符串
     */
    public static String GetUserInfo(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
