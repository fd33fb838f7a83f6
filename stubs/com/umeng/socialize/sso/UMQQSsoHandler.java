// Stand-in for Umeng share's UMQQSsoHandler (not served): QQ settings for the share panel.
package com.umeng.socialize.sso;

import android.content.Context;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Context context, String appId, String appKey) {
    }
}
