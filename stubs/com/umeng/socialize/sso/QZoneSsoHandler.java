// Stand-in for Umeng share's QZoneSsoHandler (not served): QQ zone settings for the share panel.
package com.umeng.socialize.sso;

import android.content.Context;

public class QZoneSsoHandler extends UMSsoHandler {

    public QZoneSsoHandler(Context context, String appId, String appKey) {
    }
}
