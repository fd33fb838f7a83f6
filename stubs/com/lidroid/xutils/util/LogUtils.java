// Stand-in for xUtils 2's LogUtils (not served): debug and error lines to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String content) {
        Log.d(TAG, String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(TAG, String.valueOf(content));
    }
}
