/*
 * Hosts the zero-price purchase web page in an X5WebView inside a pull-to-refresh layout. After
 * initView binds the views, initLoadingData enables JavaScript, exposes a WebAppProcess bridge to
 * the page as "Yco", installs a WebViewClient and loads AppConfig.ZERO_WEB_DOMAIN with cookie
 * headers from YCO. Pull-down reloads the page. The client's page callbacks check the refresh
 * status to decide whether to end the refresh or to show and close the progress indicator.
 * Load-more is turned off.
 */
package com.telbetra.yuntuan.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.web.WebAppProcess;
import com.telbetra.yuntuan.weight.MyLazyFragment;
import com.telbetra.yuntuan.weight.X5WebView;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;

/**
 * 0元购Fragment
 */
public class ZeroYuanGouFragment extends MyLazyFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private Activity act;

    @Bind(R.id.BGARefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.webView)
    X5WebView webView;

    public static ZeroYuanGouFragment instance(){
        return new ZeroYuanGouFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zeroyuangou;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, getLazyView());
        act=getActivity();
    }

    @Override
    protected void initLoadingData() {
        // initData returns early on an empty url, but initRefresh still runs afterwards.
        initData();
        initRefresh();
    }

    /**
     * Header map rebuilt with cookies by YCO.setCookieMap before every load, both the first one
     * and in-page navigation.
     */
    private HashMap map;
    private void initRefresh() {
        mRefreshLayout.setDelegate(this);
        // false turns off the load-more footer, in line with onBGARefreshLayoutBeginLoadingMore
        // returning false.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(act, false));
        webView.setRefreshLayout(mRefreshLayout);
    }

    private void initData() {

        String url= AppConfig.ZERO_WEB_DOMAIN;

        // With no domain configured, only a debug log is written and the web view is left
        // unconfigured.
        if(StrUtil.null2Str(url).equals("")){
            LogUtils.d("空url");
            return;
        }
        //设置属性
        webView.getSettings().setJavaScriptEnabled(true);
        //设置调用的原生方法
        webView.addJavascriptInterface(new WebAppProcess(act,webView), "Yco");
        //设置渲染回调
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A pull-to-refresh already shows its own indicator, so the progress dialog
                // appears only for loads not started by refreshing; onPageFinished closes
                // whichever one was used.
                if (!(mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING)) {
                    showProgress();
                }
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING) {
                    mRefreshLayout.endRefreshing();
                } else {
                    closeProgress();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(url);
                map = new HashMap();
                YCO.setCookieMap(map, act);
                // In web debug mode a fixed query parameter is appended, joined with & when the
                // url already has a query and ? otherwise, so a/b?x=1 becomes
                // a/b?x=1&woshihaoren=xx.
                if (AppConfig.webdebug) {
                    if (url.contains("?")) {
                        url+="&woshihaoren=xx";
                    }else{
                        url+="?woshihaoren=xx";
                    }
                }
                // Links on the zero-price domain load in this web view with fresh cookie headers.
                if (YCO.isSiteUrl(url, AppConfig.ZERO_WEB_DOMAIN)) {
                    view.loadUrl(url, map);
                } else {
                    // 其他站点的链接交给系统打开，不在带 "Yco" 的网页里加载
                    try {
                        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true means the web view does not load the url itself, because this
                // method has handled it in both branches.
                return true;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler httpAuthHandler, String host, String realm) {
                httpAuthHandler.useHttpAuthUsernamePassword();
            }

            @Override
            public void onDetectedBlankScreen(String url, int blankScreenType) {
                super.onDetectedBlankScreen(url, blankScreenType);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {

                return super.shouldInterceptRequest(webView, url);
            }
        });
        map=new HashMap();
        YCO.setCookieMap(map,act);
        try {
            if (!url.contains("http://") && !url.contains("https://")) {
                webView.loadUrl("http://" + url, map);
            } else{
                webView.loadUrl(url, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The reload goes through onPageStarted and onPageFinished, and because the layout is then
        // REFRESHING, onPageFinished ends the refresh.
        webView.reload();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Always false, so the layout never enters the loading-more state on this page.
        return false;
    }
}
