/*
 * Binds the web view and refresh layout of a ZeroYuanGouFragment by id, casting the web view to
 * X5WebView, and unbind nulls both fields.
 */
package com.telbetra.yuntuan.fragment;

import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.telbetra.yuntuan.R;
import com.telbetra.yuntuan.weight.X5WebView;

public class ZeroYuanGouFragment$$ViewBinder<T extends com.telbetra.yuntuan.fragment.ZeroYuanGouFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; if one is missing, findRequiredView fails naming the field.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (X5WebView) finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.BGARefreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.BGARefreshLayout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.mRefreshLayout = null;
  }
}
