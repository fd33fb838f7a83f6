// Stand-in for Umeng share's UMSocialService (not served): openShare shows a panel (AlertDialog)
// listing the platforms set and the title, content, target URL and image of the share. Nothing
// is sent.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {

    private final SocializeConfig config = new SocializeConfig();
    private UMImage media;
    private String content;

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(UMImage media) {
        this.media = media;
    }

    public void setShareContent(String content) {
        this.content = content;
    }

    public void openShare(Activity activity, boolean forceDirect) {
        String title = null;
        String targetUrl = null;
        // Taking the handlers clears them. A second openShare therefore shows null title and link
        // unless addToSocialSDK runs again, whereas the SDK keeps added handlers registered.
        for (UMSsoHandler handler : UMSsoHandler.takeAdded()) {
            title = title == null ? handler.getTitle() : title;
            targetUrl = targetUrl == null ? handler.getTargetUrl() : targetUrl;
        }
        String message = "分享到：" + TextUtils.join("、", config.getPlatforms())
                + "\n标题：" + title
                + "\n内容：" + content
                + "\n链接：" + targetUrl
                + "\n图片：" + (media == null ? null : media.getImageUrl());
        new AlertDialog.Builder(activity)
                .setTitle("分享")
                .setMessage(message)
                .setNegativeButton("关闭", null)
                .show();
    }
}
