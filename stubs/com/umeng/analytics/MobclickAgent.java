// Stand-in for Umeng analytics' MobclickAgent online parameters (not served): getConfigParams
// reads the key from the app's local SharedPreferences file "online_config".
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    /** @return 该参数的值，未设置时为 "" */
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
    }
}
