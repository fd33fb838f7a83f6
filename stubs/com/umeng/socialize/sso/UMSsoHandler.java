// Stand-in for Umeng share's platform handler base (not served): holds a platform's title and
// target URL; addToSocialSDK hands them to the next openShare panel. Nothing is sent anywhere.
package com.umeng.socialize.sso;

import java.util.ArrayList;
import java.util.List;

public class UMSsoHandler {

    private static final List<UMSsoHandler> added = new ArrayList<UMSsoHandler>();

    private String title;
    private String targetUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void addToSocialSDK() {
        added.add(this);
    }

    /** 取出并清空已加入的平台设置（openShare 用） */
    public static List<UMSsoHandler> takeAdded() {
        List<UMSsoHandler> handlers = new ArrayList<UMSsoHandler>(added);
        added.clear();
        return handlers;
    }
}
