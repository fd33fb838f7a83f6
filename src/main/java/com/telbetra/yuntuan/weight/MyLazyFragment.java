/*
 * Delays data loading until the fragment has a view and is visible to the user, and loads at most
 * once per created view. Both onCreateView and setUserVisibleHint go through lazyLoad, which the
 * loaded flag guards. The paused flag lets getIsVisible tell a return to the page apart from the
 * page's first showing. Subclasses supply the layout and the two init hooks.
 */
package com.telbetra.yuntuan.weight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载Fragment：页面第一次对用户可见时才调用initLoadingData
 */
public abstract class MyLazyFragment extends BaseFragment {

    private View lazyView;
    private boolean loaded;
    private boolean paused; // 离开过页面(onPause)：之后的 onResume 才需要重新加载

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initLoadingData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lazyView = inflater.inflate(getLayoutId(), container, false);
        // Reset for each new view, so a fragment whose view was destroyed and then recreated loads
        // its data again.
        loaded = false;
        paused = false;
        initView();
        // Covers a page that was already visible before its view existed, since setUserVisibleHint
        // skips loading while lazyView is null.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
        return lazyView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on each switch to visible, but lazyLoad lets only the first one through.
        if (isVisibleToUser && lazyView != null) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!loaded) {
            // Set before initLoadingData runs, so a visibility change triggered during loading
            // cannot start a second load.
            loaded = true;
            initLoadingData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stays true from the first pause on; onCreateView is the only place that clears it.
        paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view gone, a later visibility change waits for the next onCreateView instead of
        // loading into a view that no longer exists.
        lazyView = null;
    }

    public View getLazyView() {
        return lazyView;
    }

    /**
     * 页面对用户可见、已经加载过数据并且离开过页面（首次显示时的 onResume 不再重复加载）
     */
    public boolean getIsVisible() {
        return getUserVisibleHint() && loaded && paused;
    }
}
