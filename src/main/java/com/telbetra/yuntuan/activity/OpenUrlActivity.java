/*
 * Shows the page whose address arrives in the Url intent extra in an X5 web view and lets the user
 * share it. initData loads the page with cookie headers and registers two script bridges. After
 * each load, a script reads the element telbetra_app_shareinfo and passes its HTML to
 * Handler.show, which parses it as JSON into the share fields and reveals the title-bar share
 * button. share feeds those fields to the social SDK handlers, and onResume reloads when the
 * cached village id or mobile code has changed.
 */
package com.telbetra.yuntuan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.YCO;
import com.telbetra.yuntuan.manager.UsrCacheManager;
import com.telbetra.yuntuan.utils.StrUtil;
import com.telbetra.yuntuan.web.WebAppProcess;
import com.telbetra.yuntuan.web.webparam.ToShare;
import com.telbetra.yuntuan.weight.BaseActivity;
import com.telbetra.yuntuan.weight.X5WebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;

public class OpenUrlActivity extends BaseActivity {

    private static final String TAG = "OpenUrlActivity";


    private OpenUrlActivity act;
    public Button button;

    @Bind(R.id.webView)
    X5WebView webView;
    public String Url;
    /**
     * Extra request headers, filled by YCO.setCookieMap and sent with the initial load.
     */
    private HashMap map;
    /**
     * The four share fields start empty, are filled by Handler.show and are read by share.
     */
    String mShareName = "";
    String mShareImg = "";
    String mShareUrl = "";
    String mShareTitle = "";
    /**
     * Village id and mobile code as cached at the last initData; onResume compares them with the
     * current cache.
     */
    private String vId;
    private String mCode;
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_url);
        act = this;
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Url = getIntent().getStringExtra("Url");
        vId = UsrCacheManager.getVillageid(act);
        mCode = UsrCacheManager.getMobilecode(act);
        // With no address, the activity shows an error toast and finishes without setting up the
        // web view.
        if (StrUtil.null2Str(Url).equals("")) {
            YCO._TOAST(act, "地址参数错误");
            finish();
            return;
        }
        button = titleBar.setRightButton();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The button stays hidden until the page supplies share data through Handler.show.
        button.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts can reach WebAppProcess as window.Yco and Handler as window.handler.
        webView.addJavascriptInterface(new WebAppProcess(act, webView), "Yco");
        webView.addJavascriptInterface(new Handler(), "handler");
        webView.setMyListener(new X5WebView.MyListener() {
            @Override
            public void onReceverTitle(String title) {
                titleBar.setCenterTitle(title);
            }

            @Override
            public void onRequest(String url) {

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load, so such pages do not open.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                showProgress();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                closeProgress();

                // Runs after every finished load. On a page without that element, getElementById
                // returns null and the script throws, so show is not called and the share button
                // keeps its state.
                webView.loadUrl("javascript:window.handler.show(document.getElementById('telbetra_app_shareinfo').innerHTML);");
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler handler, String host, String realm) {
                handler.useHttpAuthUsernamePassword();

            }

            @Override
            public void onDetectedBlankScreen(String s, int i) {
                super.onDetectedBlankScreen(s, i);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return super.shouldInterceptRequest(webView, url);
            }
        });
        map = new HashMap();
        // The map is rebuilt on every initData, so the headers reflect the cache at that moment.
        YCO.setCookieMap(map, act);
        webView.loadUrl(Url, map);
    }

    /**
     * Bridge called from page script; the annotated method runs off the UI thread, so its work is
     * posted with runOnUiThread before it touches the button.
     */
    public class Handler {

        @JavascriptInterface
        public void show(final String data) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    ToShare toShare = gson.fromJson(data,
                            new TypeToken<ToShare>() {
                            }.getType());
                    mShareImg = toShare.getShareimg();
                    mShareName = toShare.getContent();
                    mShareUrl = toShare.getShareUrl();
                    mShareTitle = toShare.getSharetitle();
                    // The unescaping runs in this order: every & is removed first, then lt;, gt;,
                    // amp; and quot; are turned back. Example: a&amp;b becomes aamp;b and then
                    // a&b; x&lt;y becomes xlt;y and then x<y.
                    mShareUrl = mShareUrl.replaceAll("&", "");
                    mShareUrl = mShareUrl.replaceAll("lt;", "<");
                    mShareUrl = mShareUrl.replaceAll("gt;", ">");
                    mShareUrl = mShareUrl.replaceAll("amp;", "&").replaceAll("quot;", "\"");
                    // 动态设置分享内容
                    button.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    private void share() {
        // Limits the share panel to the four platforms that the handlers below configure.
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        // 设置分享的内容：
        String targetUrl = mShareUrl;
        String content = mShareName;
        // 设置分享的图片
        String imgPath = mShareImg;
        String title = mShareTitle;
        UMImage umImage = new UMImage(act, imgPath);
        mController.setShareMedia(umImage);
        // 设置分享内容
        mController.setShareContent(content);
        String appId = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        // 添加微信分享您的appID和appSercet
        UMWXHandler wxHandler = new UMWXHandler(act, appId, appSecret);
        // An empty or null page title falls back to the app name for the chat and QQ handlers; the
        // moments handler uses the content text as its title instead.
        if (StrUtil.null2Str(title).equals("")) {
            wxHandler.setTitle("云团");
        } else {
            wxHandler.setTitle(title);
        }

        wxHandler.setTargetUrl(targetUrl);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(act, appId, appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.setTitle(content);
        wxCircleHandler.setTargetUrl(targetUrl);
        wxCircleHandler.addToSocialSDK();

        // 添加QQ空间分享
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(act, appId, appSecret);
        qZoneSsoHandler.setTargetUrl(targetUrl);
        qZoneSsoHandler.addToSocialSDK();
        // 添加QQ分享您的appID和appSercet
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(act, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        if (StrUtil.null2Str(title).equals("")) {
            qqSsoHandler.setTitle("云团");
        } else {
            qqSsoHandler.setTitle(title);
        }

        qqSsoHandler.setTargetUrl(targetUrl);
        qqSsoHandler.addToSocialSDK();
        // Opens the share panel only after every handler has been registered.
        mController.openShare(act, false);
    }

    @Override
    protected void onDestroy() {
        // The web view's children are removed and the view is destroyed before the activity itself
        // is torn down.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps through web history and reaches the activity only when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each check reloads the page when the cached value differs from the one taken at the last
        // initData; right after onCreate both match, so no reload happens.
        if (!StrUtil.null2Str(vId).equals(StrUtil.null2Str(UsrCacheManager.getVillageid(act)))) {
            initData();
        }
        if (!StrUtil.null2Str(mCode).equals(StrUtil.null2Str(UsrCacheManager.getMobilecode(act)))) {
            initData();
        }
    }


}
