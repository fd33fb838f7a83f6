/*
 * Sends debug log messages under one fixed tag.
 */
package com.telbetra.yuntuan.utils;

import android.util.Log;

public class MLogUtils {
    private static final String TAG = "yuntuan";

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }
}
