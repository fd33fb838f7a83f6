/*
 * Looks up the web view and refresh layout by id in the given source, casts them and assigns them
 * to the fragment's fields; unbind sets both fields back to null.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telbetra.yuntuan.R;

public class HomeWebFragment$$ViewBinder<T extends HomeWebFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the label used in the error raised when the id is absent from
    // the source.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.BGARefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.BGARefreshLayout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.mRefreshLayout = null;
  }
}
