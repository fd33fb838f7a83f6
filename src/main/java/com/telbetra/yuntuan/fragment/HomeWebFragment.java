/*
 * Shows the home page in an X5 web view inside a pull-to-refresh layout. onCreateView binds the
 * views, then initData reads the cached village id and mobile code, installs the "Yco" script
 * bridge and a client, and loads the configured site with a header map; initRefresh makes a pull
 * reload the page. The client reloads each in-site navigation itself with freshly built headers
 * and hands other URLs to an external activity. onResume reloads when the cached user values
 * change, and onDestroyView destroys the view before unbinding.
 */
package com.telbetra.yuntuan.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.web.WebAppProcess;
import com.telbetra.yuntuan.weight.BaseFragment;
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
 * 主页Content WebView Fragment
 */
public class HomeWebFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{

    /**
     * Both views are assigned by the view binder in onCreateView and set to null again in
     * onDestroyView.
     */
    @Bind(R.id.BGARefreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.webView)
    X5WebView webView;

    /**
     * Set in onCreateView before initData, which needs it for cache reads, the bridge and external
     * intents.
     */
    private Activity act;
    /**
     * Header map filled by YCO.setCookieMap; it is rebuilt before every load, so each load carries
     * the current values.
     */
    private HashMap map;
    /**
     * Values read by the latest initData; onResume compares the cache against them.
     */
    private String mCode,vId;
    public HomeWebFragment(){

    }

    public static HomeWebFragment instance(){
        return new HomeWebFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_homepage_web, null);
        // Binding must come first because initData and initRefresh both use the bound fields.
        ButterKnife.bind(this, v);
        act = getActivity();
        initData();
        initRefresh();
        return v;
    }

    /* ************************************** WebView 下拉刷新  *************************************/
    private void  initRefresh(){
        mRefreshLayout.setDelegate(this);
        // The false argument turns off the load-more footer, which matches
        // onBGARefreshLayoutBeginLoadingMore returning false.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(act, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        webView.setRefreshLayout(mRefreshLayout);
    }

    private void initData() {
        // Read before the empty-URL check, so onResume compares against current values even when
        // nothing is loaded.
        vId = UsrCacheManager.getVillageid(act);
        mCode = UsrCacheManager.getMobilecode(act);
        String url = AppConfig.WEB_DOMAIN;
        LogUtils.d(url);
        // A null or empty domain stops here, leaving the view with no bridge, no client and no
        // page.
        if(StrUtil.null2Str(url).equals("")){
            LogUtils.d("空url");
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebAppProcess(act, webView), "Yco");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                // During a pull refresh the layout's own indicator shows progress, so the dialog
                // is skipped; onPageFinished then closes whichever of the two was started.
                if(mRefreshLayout.getCurrentRefreshStatus() != BGARefreshLayout.RefreshStatus.REFRESHING){
                    showProgress();
                }
            }

            @Override
            public void onPageFinished(WebView webview, String url) {
                super.onPageFinished(webview, url);
                if(mRefreshLayout.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.REFRESHING){
                    mRefreshLayout.endRefreshing();
                }else {
                    closeProgress();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e(url);
                // Pages on other hosts open outside the app: they get neither the "Yco" bridge nor
                // the user headers below.
                if (!YCO.isSiteUrl(url, AppConfig.WEB_DOMAIN)) {
                    try {
                        // If no app can handle the URL, the exception is printed and the
                        // navigation is still consumed.
                        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                map = new HashMap();
                YCO.setCookieMap(map, act);
                // In debug mode every in-site URL gets a fixed parameter, joined by "&" when a
                // query exists: "a/b?x=1" becomes "a/b?x=1&woshihaoren=xx" and "a/b" becomes
                // "a/b?woshihaoren=xx".
                if(AppConfig.webdebug) {
                    if (url.contains("?")) {
                        url = url+"&woshihaoren=xx";
                    } else {
                        url = url+"?woshihaoren=xx";
                    }
                }
                view.loadUrl(url, map);
                // Returning true after loading here keeps the view from loading the same URL again
                // without the headers.
                return true;
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webview,
                                                  HttpAuthHandler httpAuthHandler, String host, String realm) {
                httpAuthHandler.useHttpAuthUsernamePassword();
            }

            @Override
            public void onDetectedBlankScreen(String url, int blankScreenType) {
                super.onDetectedBlankScreen(url, blankScreenType);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

        });
        map = new HashMap();
        YCO.setCookieMap(map,act);
        try {
            if(!url.contains("http://") && !url.contains("https://")) {
                webView.loadUrl( "http://" + url, map);
            }else {
                webView.loadUrl(url, map);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload when the village or login code differs from the values read by the last load.
        if(!StrUtil.null2Str(vId).equals(StrUtil.null2Str(UsrCacheManager.getVillageid(act)))) {
            initData();
        }
        if(!StrUtil.null2Str(mCode).equals(StrUtil.null2Str(UsrCacheManager.getMobilecode(act)))) {
            initData();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding comes last because it nulls the fields used by these calls.
        webView.removeAllViews();
        webView.destroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The layout is still REFRESHING while this reload runs, so the client skips the progress
        // dialog and ends the refresh when the page finishes.
        webView.reload();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }
}
