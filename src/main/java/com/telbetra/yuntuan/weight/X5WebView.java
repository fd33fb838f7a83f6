/*
 * Shows web pages in a Tencent X5 `WebView` with JavaScript turned on, and passes each page title
 * to a listener set by the host. When the host also hands over a `BGARefreshLayout`, every scroll
 * change switches that layout's pull-down refresh on or off. Refresh is allowed only while the
 * page sits at its very top.
 */
package com.telbetra.yuntuan.weight;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5内核WebView：页面标题通过MyListener回调；配合下拉刷新时，只有网页滚动到顶部才能下拉
 */
public class X5WebView extends WebView {

    /**
     * Callback set through setMyListener; in the code shown, only onReceverTitle is called, from
     * the chrome client set up in init.
     */
    public interface MyListener {
        void onReceverTitle(String title);

        void onRequest(String url);
    }

    private MyListener myListener;
    private BGARefreshLayout refreshLayout;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this, so a view inflated from XML and one built in code behave alike.
     */
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title that arrives before setMyListener is called is not stored or replayed;
                // it is simply dropped.
                if (myListener != null) {
                    myListener.onReceverTitle(title);
                }
            }
        });
    }

    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    public void setRefreshLayout(BGARefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Until setRefreshLayout is called nothing is toggled. Scrolled to y=120 the pull-down is
     * disabled; back at y=0 it is enabled again.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (refreshLayout != null) {
            refreshLayout.setPullDownRefreshEnable(getWebScrollY() == 0);
        }
    }
}
