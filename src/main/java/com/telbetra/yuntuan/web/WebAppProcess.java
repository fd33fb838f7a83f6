package com.telbetra.yuntuan.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.telbetra.yuntuan.activity.LoginActivity;
import com.telbetra.yuntuan.activity.OpenUrlActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页通过 "Yco" 调用的原生方法
 */
public class WebAppProcess {

    private Activity act;
    private WebView webView;

    public WebAppProcess(Activity act, WebView webView) {
        this.act = act;
        this.webView = webView;
    }

    /**
     * 在新页面(OpenUrlActivity)中打开地址
     */
    @JavascriptInterface
    public void openUrl(String url) {
        Intent intent = new Intent(act, OpenUrlActivity.class);
        intent.putExtra("Url", url);
        act.startActivity(intent);
    }

    /**
     * 打开登录页面
     */
    @JavascriptInterface
    public void login() {
        act.startActivity(new Intent(act, LoginActivity.class));
    }
}
