// Stand-in for Umeng share's UMWXHandler (not served): WeChat (or WeChat moments) settings for the
// share panel.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /** true：分享到朋友圈（面板上不区分） */
    public void setToCircle(boolean toCircle) {
    }
}
