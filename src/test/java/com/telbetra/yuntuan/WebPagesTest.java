/*
 * Checks the app's web pages through ShadowWebView: the home and zero-price tabs inside
 * MainActivity, and the standalone OpenUrlActivity. systemView unwraps an X5WebView to the system
 * WebView that the shadow records. fragment finds a tab's fragment in MainActivity's support
 * fragment manager. Tests read the last URL and extra headers loaded, call the WebViewClient and
 * WebChromeClient by hand, and call the JavaScript bridge objects directly.
 */
package com.telbetra.yuntuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telbetra.yuntuan.activity.MainActivity;
import com.telbetra.yuntuan.activity.OpenUrlActivity;
import com.telbetra.yuntuan.fragment.HomeWebFragment;
import com.telbetra.yuntuan.fragment.ZeroYuanGouFragment;
import com.telbetra.yuntuan.sys.AppConfig;
import com.telbetra.yuntuan.weight.CustomTitleBar;
import com.telbetra.yuntuan.weight.X5WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;


public class WebPagesTest extends AppTestBase {

    @Test
    public void titleBarHelpButtonTakesTheRightButtonsPlace() {
        // Help and share use one slot: after setBtnHelp, the button returned earlier by
        // setRightButton is hidden.
        CustomTitleBar bar = new CustomTitleBar(context, new FrameLayout(context));
        Button share = bar.setRightButton();
        assertEquals(View.VISIBLE, bar.setBtnHelp().getVisibility());
        assertEquals(View.GONE, share.getVisibility());
    }

    @Test
    public void homePageLoadsWithUserHeadersAndReloads() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = fragment(controller.get(), HomeWebFragment.class).getView();
        WebView view = systemView(page);
        ShadowWebView web = shadowOf(view);
        assertEquals(AppConfig.WEB_DOMAIN, web.getLastLoadedUrl());
        // Before sign-in the UserId header is sent empty. A pause and resume after sign-in reloads
        // the domain with the user id and login code as headers.
        assertEquals("", web.getLastAdditionalHttpHeaders().get("UserId"));
        assertNotNull(web.getJavascriptInterface("Yco"));

        signIn();
        controller.pause().resume();
        assertEquals(AppConfig.WEB_DOMAIN, web.getLastLoadedUrl());
        assertEquals(USER_ID, web.getLastAdditionalHttpHeaders().get("UserId"));
        assertEquals(LOGIN_CODE, web.getLastAdditionalHttpHeaders().get("telbetra_logininfo"));

        String link = AppConfig.WEB_DOMAIN + "goods?id=3";
        // An in-domain link is loaded in the same view with the user headers, and a later resume
        // reloads that link rather than the home domain.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, link));
        assertEquals(link, web.getLastLoadedUrl());
        assertEquals(USER_ID, web.getLastAdditionalHttpHeaders().get("UserId"));
        controller.pause().resume();
        assertEquals(link, web.getLastLoadedUrl());
        // a page on another host opens outside, away from the "Yco" bridge
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.example.org/"));
        assertEquals(link, web.getLastLoadedUrl());
        Intent outside = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://elsewhere.example.org/", outside.getDataString());

        BGARefreshLayout refresh = page.findViewById(R.id.BGARefreshLayout);
        refresh.beginRefreshing();
        // Pull-to-refresh reloads the page once, and onPageFinished ends the refresh, returning
        // the layout to IDLE.
        assertEquals(1, web.getReloadInvocations());
        web.getWebViewClient().onPageFinished(view, link);
        assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());

        controller.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());
    }

    @Test
    public void zeroPageLoadsWhenItsTabFirstShows() {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView view = systemView(fragment(activity, ZeroYuanGouFragment.class).getView());
        ShadowWebView web = shadowOf(view);
        // The zero tab loads nothing at startup. Clicking the tab at index 1 makes its first load,
        // which already carries the user id header.
        assertNull(web.getLastLoadedUrl());

        ((com.lhh.apst.library.AdvancedPagerSlidingTabStrip) activity.findViewById(R.id.main_activity_tabs))
                .getTabAt(1).performClick();
        assertEquals(AppConfig.ZERO_WEB_DOMAIN, web.getLastLoadedUrl());
        assertEquals(USER_ID, web.getLastAdditionalHttpHeaders().get("UserId"));

        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://elsewhere.example.org/a"));
        assertEquals(AppConfig.ZERO_WEB_DOMAIN, web.getLastLoadedUrl());
        assertEquals("http://elsewhere.example.org/a", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void openUrlShowsTitleShareAndGoesBack() {
        signIn();
        // The detail URL comes from a template whose [tuanid] placeholder is replaced with 7.
        String url = AppConfig.getTuan_detail_url().replace("[tuanid]", "7");
        Intent intent = new Intent(context, OpenUrlActivity.class).putExtra("Url", url);
        OpenUrlActivity activity = Robolectric.buildActivity(OpenUrlActivity.class, intent).setup().get();
        WebView view = systemView(activity.findViewById(android.R.id.content));
        ShadowWebView web = shadowOf(view);
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(USER_ID, web.getLastAdditionalHttpHeaders().get("UserId"));

        web.getWebViewClient().onPageFinished(view, url);
        // When the page finishes, the activity loads a javascript: URL calling
        // window.handler.show, the bridge registered as "handler". The test then calls show itself
        // with a JSON share description.
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.handler.show("));
        web.getWebChromeClient().onReceivedTitle(view, "团详情");
        assertEquals("团详情", ((TextView) activity.findViewById(R.id.tvCenterTitle)).getText().toString());

        assertEquals(View.GONE, activity.button.getVisibility());
        ((OpenUrlActivity.Handler) web.getJavascriptInterface("handler")).show("{\"sharetitle\":\"拼团\","
                + "\"content\":\"一起买\",\"shareUrl\":\"http://s.example.org/t?a=1&amp;b=2\",\"shareimg\":\"i.jpg\"}");
        // Share data makes the title bar button visible. The panel's message holds the title, the
        // content and the share URL with "&amp;" turned back into "&".
        assertEquals(View.VISIBLE, activity.button.getVisibility());
        activity.button.performClick();
        String panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(panel, panel.contains("拼团") && panel.contains("一起买") && panel.contains("t?a=1&b=2"));

        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "&page=2");
        // With two history entries, the first back navigates inside the page and keeps the
        // activity open; the second back finishes it.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Without a Url extra, the activity shows an error toast and finishes at once.
        OpenUrlActivity noUrl = Robolectric.buildActivity(OpenUrlActivity.class).setup().get();
        assertEquals("地址参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(noUrl.isFinishing());
    }

    static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type; if none matches, the test fails with an
            // AssertionError naming the type.
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static WebView systemView(View root) {
        return (WebView) ((X5WebView) root.findViewById(R.id.webView)).getView();
    }
}
