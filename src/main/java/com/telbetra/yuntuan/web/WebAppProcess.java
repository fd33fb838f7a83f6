/*
 * Holds the Activity and the WebView passed to its constructor.
 */
package com.telbetra.yuntuan.web;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

/**
 * 网页通过 "Yco" 调用的原生对象
 */
public class WebAppProcess {

    private Activity act;
    private WebView webView;

    public WebAppProcess(Activity act, WebView webView) {
        this.act = act;
        this.webView = webView;
    }
}
